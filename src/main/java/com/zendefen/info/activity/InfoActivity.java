/*
 * Builds a five-tab category screen: initView creates five InfoListView pages in a ViewPager and
 * sizes the tabs and underline, initInfoTypeData fills the category list either from the stored
 * JSON on a worker thread or from InfoTypeService, and addEventListener wires the tabs and title
 * bar. Results reach the main thread through one Handler keyed by msg.what. The first two pages
 * load as soon as the list is known, the other three on the first page change after that.
 * infoTypeList is shared by the worker thread, the handler and the page listener.
 */
package com.zendefen.info.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.ReLoginUtil;
import com.zendefen.gkjy.common.SystemMenu;
import com.zendefen.info.adapter.MyInfoPagerAdapter;
import com.zendefen.info.bean.Info;
import com.zendefen.info.bean.InfoType;
import com.zendefen.info.bean.InfoTypeJsonFile;
import com.zendefen.info.bean.MyViewPagerScroller;
import com.zendefen.info.listener.ServiceInfoTypeSyncListener;
import com.zendefen.info.service.InfoTypeService;
import com.zendefen.info.service.InfoTypeServiceImpl;
import com.zendefen.info.view.InfoListView;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xyk.com.R;

/**
 * Screen with five fixed category tabs above a five-page ViewPager; the category list is taken
 * from the locally stored JSON when present, otherwise it is fetched from the service; with fewer
 * than five entries the remaining tabs and pages stay empty.
 */
@SuppressLint("HandlerLeak")
public class InfoActivity extends Activity {

	/**
	 * Strip under the tab row; onPageSelected moves it to x = offset * page, so it sits beneath
	 * the selected tab.
	 */
	private TextView underLine;

	/**
	 * Width of one tab and of the underline, a fifth of the screen width; zero until
	 * initUnderlineParams runs.
	 */
	private int offset = 0;

	private int screenWidth;

	private TextView infoType0;
	private TextView infoType1;
	private TextView infoType2;
	private TextView infoType3;
	private TextView infoType4;
	private ViewPager infoViewPager;
	private ImageView infoBackImageView;

	private List<View> listViews;

	/**
	 * Null until the stored JSON or the service reply is parsed; typeName and initPage read it by
	 * position, so its order decides which category each tab shows.
	 */
	private List<InfoType> infoTypeList;

	private InfoListView view0;
	private InfoListView view1;
	private InfoListView view2;
	private InfoListView view3;
	private InfoListView view4;
	
	private String infoTypeLocalData;

	/**
	 * Stays true until the first page change after infoTypeList is set, which is when pages 2 to 4
	 * get their data.
	 */
	private boolean firstInitData = true;

	// 处理信息
	private Handler handler = new Handler() {
		// Runs on the main thread: 0 carries service JSON under respData, 256 carries the five
		// titles parsed off the main thread, -3 asks the user to log in again. A JSON error only
		// prints its stack trace and leaves the tabs unchanged.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == 0) {
					JSONObject json = new JSONObject(msg.getData().getString(
							"respData"));
					infoTypeList = InfoTypeJsonFile.analyzeJsonStr(json);
					// Only a non-empty list is shown and cached; tabs beyond its end stay empty.
					if (infoTypeList != null && infoTypeList.size() > 0) {
						initInfoData();
						InfoTypeJsonFile.writeCategoryList(InfoActivity.this, json);
					}										
				}else if(msg.what == 256){
					infoType0.setText(msg.getData().getString("title0"));
					infoType1.setText(msg.getData().getString("title1"));
					infoType2.setText(msg.getData().getString("title2"));
					infoType3.setText(msg.getData().getString("title3"));
					infoType4.setText(msg.getData().getString("title4"));
				}  else if (msg.what == -3) {
					ReLoginUtil.reLogin(InfoActivity.this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must come first, since the loading and listeners below use the views it finds.
		super.onCreate(savedInstanceState);

		initView();

		 initInfoTypeData();

		addEventListener();
		
		GlobalApplication.addActivity(this);
	}

	private void addEventListener() {
		infoBackImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SystemMenu sm = new SystemMenu(InfoActivity.this);
				sm.showMenu();
			}
		});
		
		infoType0.setOnTouchListener(new MyOnTouchListener(0));
		infoType1.setOnTouchListener(new MyOnTouchListener(1));
		infoType2.setOnTouchListener(new MyOnTouchListener(2));
		infoType3.setOnTouchListener(new MyOnTouchListener(3));
		infoType4.setOnTouchListener(new MyOnTouchListener(4));
	}

	private void initView() {
		// Must precede setContentView, because Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.info_list);

		infoType0 = (TextView) findViewById(R.id.infoType0);
		infoType1 = (TextView) findViewById(R.id.infoType1);
		infoType2 = (TextView) findViewById(R.id.infoType2);
		infoType3 = (TextView) findViewById(R.id.infoType3);
		infoType4 = (TextView) findViewById(R.id.infoType4);

		underLine = (TextView) findViewById(R.id.underline);

		infoBackImageView = (ImageView) findViewById(R.id.frame_title_bar_img);

		infoViewPager = (ViewPager) findViewById(R.id.infoViewPager);

		listViews = new ArrayList<View>();

		initUnderlineParams();

		view0 = new InfoListView(this);
		view1 = new InfoListView(this);
		view2 = new InfoListView(this);
		view3 = new InfoListView(this);
		view4 = new InfoListView(this);

		listViews.add(view0.getView());
		listViews.add(view1.getView());
		listViews.add(view2.getView());
		listViews.add(view3.getView());
		listViews.add(view4.getView());

		infoViewPager.setAdapter(new MyInfoPagerAdapter(listViews));

		// With five pages, a limit of four keeps every page alive from any position, so loaded
		// lists are not torn down and rebuilt by the pager.
		infoViewPager.setOffscreenPageLimit(4);
		infoViewPager.setDrawingCacheEnabled(true);
		infoViewPager.setAnimationCacheEnabled(true);
		infoViewPager.setDrawingCacheQuality(10);

		infoViewPager.setCurrentItem(0);
		infoViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// 通过反射替换 ViewPager 的滚动器以缩短翻页动画时间
		try {
			// Looked up by name; if the field is missing or not settable the exception is caught
			// and the pager keeps its default scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			MyViewPagerScroller scroller = new MyViewPagerScroller(
					infoViewPager.getContext(), new AccelerateInterpolator());
			field.set(infoViewPager, scroller);
			scroller.setmDuration(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 根据得到的信息,加载 相应的标题,和信息列表
	private void initInfoData() {
		
		infoType0.setText(typeName(0));
		infoType1.setText(typeName(1));
		infoType2.setText(typeName(2));
		infoType3.setText(typeName(3));
		infoType4.setText(typeName(4));

		// Only the first two pages load now; pages 2 to 4 wait for onPageSelected.
		initPage(view0, 0);
		initPage(view1, 1);

	}

	// 第 index 个种类的名称; 服务器给的种类不足五个时, 其后的标题为空
	private String typeName(int index) {
		// Example: with three categories, indexes 3 and 4 return empty strings instead of throwing
		// IndexOutOfBoundsException.
		return index < infoTypeList.size() ? infoTypeList.get(index).getTypeName() : "";
	}

	// 加载第 index 个种类的信息列表; 没有这个种类时页面留空
	private void initPage(InfoListView view, int index) {
		if (index < infoTypeList.size()) {
			view.initData(infoTypeList.get(index));
		}
	}

	// 加载资讯种类
	private void initInfoTypeData() {
		infoTypeLocalData = InfoTypeJsonFile.getInfoTypeAsString(this);
		    
		if(infoTypeLocalData != null){
			// Parsing runs off the main thread; the titles go back as message 256 because
			// TextViews are set only on the main thread, while pages 0 and 1 are loaded straight
			// from this thread.
			new Thread(new Runnable() {		
				@Override
				public void run() {
					try {
						infoTypeList = InfoTypeJsonFile.analyzeJsonStr(new JSONObject(infoTypeLocalData));					
						Message msg = handler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putString("title0", typeName(0));
						bundle.putString("title1", typeName(1));
						bundle.putString("title2", typeName(2));
						bundle.putString("title3", typeName(3));
						bundle.putString("title4", typeName(4));
						msg.setData(bundle);
						msg.what = 256;
						
						handler.sendMessage(msg);
						
						initPage(view0, 0);
						initPage(view1, 1);
								
				  } catch (JSONException e) {
						e.printStackTrace();	
					}	
				}
			}).start();
		}else{
			// The handler goes to both the service and its listener; handleMessage treats message
			// 0's respData as the category list, shows it and stores it.
			InfoTypeService infoTypeService = new InfoTypeServiceImpl(this, handler);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("auth_id", Constants.AUTH_ID);
			ServiceSyncListener listener = new ServiceInfoTypeSyncListener(
					handler);
			infoTypeService.infoTypeList(params, listener);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@SuppressLint("NewApi")
		@Override
		public void onPageSelected(int position) {
			// Example: on a 1080-pixel screen offset is 216, so page 3 puts the underline at x =
			// 648.
			underLine.setX((offset * (position)));
			changeInfoTypeStatus(position);

			// The one-time load of the remaining three pages happens on the first page change
			// after the categories are parsed (infoTypeList is null until then).
			if (firstInitData && infoTypeList != null) {
				firstInitData = false;
				// An empty list still clears the flag, so pages 2 to 4 are never loaded later.
				if(infoTypeList.size()>0){					
					initPage(view2, 2);
					initPage(view3, 3);
					initPage(view4, 4);			
				}
			}
		}
	}

	/**
	 * Jumps to its tab's page without animation; a page change fires onPageSelected, so underline,
	 * colours and lazy loading follow the same path as a swipe.
	 */
	public class MyOnTouchListener implements View.OnTouchListener {

		private int index = 0;

		public MyOnTouchListener(int index) {
			this.index = index;
		}

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			infoViewPager.setCurrentItem(index, false);
			// Returning false leaves the event unconsumed; the jump repeats for each event of a
			// gesture, which changes nothing after the first.
			return false;
		}

	}

	// 设置标题的位置以及滑条长度
	private void initUnderlineParams() {
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		// Integer division: 1080 and 1082 pixels both give 216, leaving any remainder unused at
		// the right.
		offset = screenWidth / 5; // 滑条长度
		
		infoType0.setWidth(offset);
		infoType1.setWidth(offset);
		infoType2.setWidth(offset);
		infoType3.setWidth(offset);
		infoType4.setWidth(offset);

		underLine.setWidth(offset);
	}

	// 重置标题文字颜色,并高亮当前标题
	public void changeInfoTypeStatus(int index) {
		// All five go grey first so only the selected one is highlighted; an index outside 0 to 4
		// leaves every tab grey.
		infoType0.setTextColor(Color.parseColor("#979797"));
		infoType1.setTextColor(Color.parseColor("#979797"));
		infoType2.setTextColor(Color.parseColor("#979797"));
		infoType3.setTextColor(Color.parseColor("#979797"));
		infoType4.setTextColor(Color.parseColor("#979797"));

		if (index == 0) {
			infoType0.setTextColor(Color.parseColor("#0C7D73"));
		} else if (index == 1) {
			infoType1.setTextColor(Color.parseColor("#0C7D73"));
		} else if (index == 2) {
			infoType2.setTextColor(Color.parseColor("#0C7D73"));
		} else if (index == 3) {
			infoType3.setTextColor(Color.parseColor("#0C7D73"));
		} else if (index == 4) {
			infoType4.setTextColor(Color.parseColor("#0C7D73"));
		}
	}

	/**
	 * 每个listView的单击事件
	 */
	public class myListViewListener implements AdapterView.OnItemClickListener {

		ListView listView;

		public myListViewListener(ListView listView) {
			this.listView = listView;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The row's Info comes from the list's own adapter; the extras use the keys
			// InfoDetialActivity reads, and without a "where" extra that screen reformats
			// created_date.
			Info info = (Info) listView.getAdapter().getItem(position);
			Intent intent = new Intent();
			intent.setClass(InfoActivity.this, InfoDetialActivity.class);
			intent.putExtra("title", info.getTitle());
			intent.putExtra("created_date", info.getCreated_date());
			intent.putExtra("content", info.getContent());
			intent.putExtra("img_url", info.getImg_url());
			startActivity(intent);
		}
	}
	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Pending messages are dropped before the field is nulled, so a queued 0 or 256 cannot
		// touch views of a destroyed screen.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		setContentView(R.layout.view_null);
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Not calling super replaces the default finish with GlobalApplication.exitBy2Click.
		GlobalApplication.exitBy2Click(this);
	}
}
