/*
 * Shows a list of experts loaded from the network, under a header image and a text button that
 * each open another screen, plus a title-bar image that opens the system menu. onCreate sizes the
 * header image to the screen width, and init wires the views, shows the loading dialog and sends
 * the SET_EXPERTS request. Pull-down refresh sends the same request again. NetManager reports back
 * through getResult, notifyError or rePost. On success getResult fills the adapter, re-measures
 * the list and queues the experts' head images, and the download handler then redraws the rows.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.ExpertsAction;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.gkjy.common.SystemMenu;
import com.zendefen.response.ExpertsResponse;
import com.zendefen.thee.adapter.ExpertsAdapter;
import com.zendefen.thee.common.ImagViewHight;
import com.zendefen.thee.common.ListViewUtility;

import xyk.com.R;

public class ExpertsActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener,NetObserver{
	private ImageView img,title_img;
	private ScrollView scrollview;
	private TextView more_bt;
	private ImagViewHight imghight;
	private ProgressBarDiaLog diaLog;
	private JellyCache.LoadImage loadImage;
	private XListView listView;
	private ExpertsAdapter adapter;
	private ListViewUtility utility;
	private NetManager netManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experts);
		// The width is read once, at creation, and only used to build the header image's layout
		// params set in init.
		imghight =new ImagViewHight(this, getWindowWidth());
		init();
	}
	/**
	 * 窗口初始化
	 */
	public void init(){
		diaLog=new ProgressBarDiaLog(this);
		loadImage=new JellyCache.LoadImage();
		utility=new ListViewUtility();
		listView=(XListView)findViewById(R.id.experts_listview);
		img=(ImageView)findViewById(R.id.experts_title_img);
		more_bt=(TextView)findViewById(R.id.experts_textbt);
		title_img=(ImageView)findViewById(R.id.frame_title_bar_img);
		scrollview=(ScrollView)findViewById(R.id.experts_scrollview);
		
		// Pull-up loading stays off, and onLoadMore is empty, so pull-down refresh is the only
		// gesture that fetches data.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter=new ExpertsAdapter(this, loadImage);
		listView.setAdapter(adapter);
		// The adapter is still empty at this point, so the same call is repeated in getResult once
		// rows exist; otherwise the list keeps the height measured with no rows.
		utility.setListViewHeightBasedOnChildren(listView);
		
		img.setOnClickListener(this);
		more_bt.setOnClickListener(this);
		title_img.setOnClickListener(this);
		// The dialog is shown before the request; getResult, notifyError and rePost all dismiss
		// it and stop the refresh, so every outcome closes them.
		diaLog.setshow("正在加载请稍候....");
		img.setLayoutParams(imghight.TImagViewHight()); //设置高度
		
		netManager=NetManager.getManager();
		// These arguments are repeated verbatim in onRefresh; change both together so a refresh
		// fetches the same data as the first load.
		ExpertsAction action = new ExpertsAction("","0","3");
		ExpertsResponse expertsResponse = new ExpertsResponse();
		Request request = new Request(action, expertsResponse, Const.SET_EXPERTS);
		netManager.excute(request, this, this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		   // post defers the scroll until the queued layout work has run, so the screen opens at
		   // the top on every resume instead of where the list measurement left it.
		   scrollview.post(new Runnable() {
	            public void run() {
	                scrollview.scrollTo(0, 0);
	            }
	        });
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.experts_title_img:
			intent=new Intent(this,ExpertsDoctorActivity.class);
			startActivity(intent);
			break;
		
		case R.id.experts_textbt:
			intent=new Intent(this,SoSoActivity.class);
			startActivity(intent);
			break;
		case R.id.frame_title_bar_img:
			SystemMenu sm = new SystemMenu(this);
			sm.showMenu();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		GlobalApplication.exitBy2Click(this);
	}
	/* 下拉刷新 **/
	@Override
	public void onRefresh() {
		// Unlike init, a refresh shows no dialog; the pull header is closed by whichever callback
		// answers.
		netManager=NetManager.getManager();
		ExpertsAction action = new ExpertsAction("","0","3");
		ExpertsResponse expertsResponse = new ExpertsResponse();
		Request request = new Request(action, expertsResponse, Const.SET_EXPERTS);
		netManager.excute(request, this, this);
	}
	/* 加载更多 */
	@Override
	public void onLoadMore() {
	}
	@Override
	public void getResult(Request r) {
		switch(r.getType()){
		// When code is not 0 the list is left as it was; the refresh stops on every path.
		case Const.SET_EXPERTS:
			ExpertsResponse expertsResponse = (ExpertsResponse) r.getResponse();
			listView.stopRefresh();
			if(expertsResponse.code == 0){
				listView.setRefreshTime("刚刚");
				// The adapter takes the new datas list, and the list is re-measured after
				// notifyDataSetChanged so its height matches the new row count.
				adapter.getList(expertsResponse.datas);
				adapter.notifyDataSetChanged();
				utility.setListViewHeightBasedOnChildren(listView);
				for (int i = 0; i < expertsResponse.datas.size(); i++) {
					ExpertsResponse.ExpertsData expertsData = expertsResponse.datas.get(i);
					String url=expertsData.getHeadImagePath();
					// Each image is downloaded into a throwaway ImageView, so nothing is drawn
					// here; the handler only tells the adapter to redraw once the batch is done.
					loadImage.addTask(url, new ImageView(this), false);
				}
				loadImage.doTask(imageDownloadOkHandler);
			}
			break;
		default:
			break;
		}
		diaLog.dismiss();
	}
	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		listView.stopRefresh();
		diaLog.dismiss();
	}
	@Override
	public void rePost(Request r) {
		listView.stopRefresh();
		diaLog.dismiss();
	}
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and can touch the adapter.
	 */
	private Handler imageDownloadOkHandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * 获取当前设备的宽
	 */
	public int getWindowWidth() {
		WindowManager wm = this.getWindowManager();
		// The full display width in pixels, taken through the deprecated Display.getWidth.
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}
}
