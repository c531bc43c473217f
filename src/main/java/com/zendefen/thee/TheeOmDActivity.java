/*
 * Shows one topic in a list header, filling it from the intent extras the topic list sends (poster
 * name, text, time, head image and ';'-separated image paths). Replies are loaded in pages below
 * it, and the user can post a new reply. Server calls go through NetManager with this activity as
 * observer. Type 278 loads a reply page at offset where and type 274 posts a reply; a successful
 * post resets where to 0 and reloads. After each page the whole reply list is sorted by createTime
 * and handed to the adapter. The header images and the reply head images are loaded through one
 * LoadImage, with a separate handler for each batch.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.JellyCache.LoadImage;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.CustomControl.XListView.IXListViewListener;
import com.zendefen.action.ReplyTheeAction;
import com.zendefen.action.ReplyTheeColumnAction;
import com.zendefen.addimg.ImageBigActivity;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.response.ReplyTheeColumnResponse;
import com.zendefen.response.ReplyTheeColumnResponse.ReplyTheeColumnData;
import com.zendefen.response.ReplyTheeResponse;
import com.zendefen.thee.CustomControl.MyGridView;
import com.zendefen.thee.adapter.MyGridAdapter;
import com.zendefen.thee.adapter.TheeOmDActivityListViewAdapter;
import com.zendefen.thee.common.HideIME;
import com.zendefen.thee.common.ListViewUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xyk.com.R;

/**
 * 话题详细界面
 */
public class TheeOmDActivity extends Activity implements OnClickListener,
		NetObserver, IXListViewListener {
	private TextView back, pupublished, title, content1, time, titles;
	private XListView listView;
	private ImageView head_img;
	private EditText editText;
	private List<ReplyTheeColumnData> lists;
	private ProgressBarDiaLog diaLog;
	private NetManager netManager;
	private TheeOmDActivityListViewAdapter adapter;
	private boolean is_end = false;
	/**
	 * Offset of the reply page last asked for; 0 makes the next 278 result replace the list.
	 */
	private int where = 0;
	private String topicId, content, imgpath;
	private LoadImage loader;
	private String longitude="111.322";
	private String latitude="134.3098";;
	/**
	 * The ';'-separated image paths from the intent; when the extra is absent, the grid stays
	 * empty.
	 */
	private String img_url="";
	/**
	 * Starts empty, so the grid has no cells unless img_url is present; each entry is a path
	 * without the host prefix.
	 */
	private String[] contentArray = new String[] {  };
	private MyGridView gridview;
	private MyGridAdapter mygridadapter;
	private ListViewUtility utility;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thee_om_d);
		loader = new LoadImage();
		back = (TextView) findViewById(R.id.TheeOmDActivity_back);
		pupublished = (TextView) findViewById(R.id.TheeOmDActivity_published);
		listView = (XListView) findViewById(R.id.TheeOmDActivity_listview);
		editText = (EditText) findViewById(R.id.TheeOmDActivity_editText1);
		titles = (TextView) findViewById(R.id.TheeOmDActivity_setTitle);
		View headerview = LayoutInflater.from(this).inflate(
				R.layout.heander_lin, null);
		// The header is added here, before init() sets the adapter, and sits above every reply
		// row, which is why scroll positions subtract the header count.
		listView.addHeaderView(headerview);
		title = (TextView) headerview.findViewById(R.id.TheeOmDActivity_title);
		content1 = (TextView) headerview
				.findViewById(R.id.TheeOmDActivity_content);
		head_img = (ImageView) headerview
				.findViewById(R.id.TheeOmDActivity_head_img);
		time = (TextView) headerview.findViewById(R.id.TheeOmDActivity_time);
		gridview = (MyGridView) headerview
				.findViewById(R.id.TheeOmDActivity_gridview);
		
		utility=new ListViewUtility();
		topicId = getIntent().getStringExtra("topicId");
		title.setText(getIntent().getStringExtra("nickname"));
		content1.setText(getIntent().getStringExtra("content"));
		time.setText(getIntent().getStringExtra("createTime"));
		img_url=getIntent().getStringExtra("img_url");
		// The head image URL is kept in a field because the header handler uses it to look the
		// bitmap up in the loader's memory cache.
		imgpath = "http://www.school-forum.example"
				+ getIntent().getStringExtra("headImg");
		
		
		if(img_url!=null){
			contentArray=img_url.split(";");
			// Each image path is queued with the host prefix; the grid adapter gets the same
			// loader.
			for (int i = 0; i <= contentArray.length - 1; i++) {
				loader.addTask("http://www.school.example"+contentArray[i], new ImageView(this), false);
			}	
		}
		
		
		mygridadapter = new MyGridAdapter(contentArray, this,loader);
		gridview.setAdapter(mygridadapter);
		this.SetOnItemCkGrid();
		loader.addTask(imgpath, new ImageView(this), false);
		// One batch covers the content images and the head image; the header handler runs when it
		// finishes.
		loader.doTask(header);
		init();
	}

	public void SetOnItemCkGrid() {
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TheeOmDActivity.this,
						ImageBigActivity.class);
				// The whole array and the tapped index are passed, so the full-size viewer can
				// start at the tapped image and move through the others.
				intent.putExtra("contentArray", contentArray);
				intent.putExtra("position", position);
				TheeOmDActivity.this.startActivity(intent);
			}
		});
	}
	
	
	// 软件界面初始化
	public void init() {
		titles.setText(getIntent().getStringExtra("titles"));
		diaLog = new ProgressBarDiaLog(TheeOmDActivity.this);
		adapter = new TheeOmDActivityListViewAdapter(this, loader);
		listView.setAdapter(adapter);
		back.setOnClickListener(this);
		listView.setOnScrollListener(onScrollListener);
		pupublished.setOnClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		lists = new ArrayList<ReplyTheeColumnData>();
		diaLog.setshow("正在加载请稍候....");
		netManager = NetManager.getManager();
		// The first reply page always starts at offset "0" for this topic.
		ReplyTheeColumnAction action = new ReplyTheeColumnAction(topicId, "0",Constants.pageSizeText);
		ReplyTheeColumnResponse response = new ReplyTheeColumnResponse();
		Request request = new Request(action, response, 278);
		netManager.excute(request, this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TheeOmDActivity_back:
			this.finish();
			break;
		case R.id.TheeOmDActivity_published:
			content = editText.getText().toString();
			// Empty text posts nothing and only shows a message.
			if (content.length() > 0) {
				// The soft keyboard is hidden before the post is sent.
				HideIME hideIME = new HideIME(TheeOmDActivity.this);
				hideIME.init();
				ReplyTheeAction action = new ReplyTheeAction(topicId, content,longitude,latitude);
				ReplyTheeResponse response = new ReplyTheeResponse();
				// Type 274 routes the answer to the reply branch of getResult.
				Request request = new Request(action, response, 274);
				netManager.excute(request, this, this);
			} else {
				Toast.makeText(this, "发表信息信息不能为空", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	private Handler header = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The bitmap may still be missing from the cache, so the head image is set only when
			// it was found; the grid is refreshed either way.
			Bitmap bitmap = loader.getMemoryCache().getBitmapFromCache(imgpath);
			if (bitmap != null) {
				head_img.setImageBitmap(bitmap);
			}
			mygridadapter.notifyDataSetChanged();
		};
	};

	// 网络数据监听
	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case 274:
			ReplyTheeResponse replyTheeResponse = (ReplyTheeResponse) r
					.getResponse();
			// A successful reply clears the input and reloads from offset 0; only a failure shows
			// the server message.
			if (replyTheeResponse.code == 0) {
				where = 0;
				ReplyTheeColumnAction action = new ReplyTheeColumnAction(
						topicId, "0", Constants.pageSizeText);
				ReplyTheeColumnResponse response = new ReplyTheeColumnResponse();
				Request request = new Request(action, response, 278);
				netManager.excute(request, this, this);
				editText.setText("");
			} else {
				Toast.makeText(this, replyTheeResponse.msg + "",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case 278:
			// A first page replaces the old replies and enables pull-to-load again.
			if (where == 0) {
				lists.clear();
				is_end = false;
				listView.setPullLoadEnable(true);
			}
			ReplyTheeColumnResponse replyTheeColumnResponse = (ReplyTheeColumnResponse) r
					.getResponse();
			is_end = replyTheeColumnResponse.is_end;
			if (is_end) {
				listView.setPullLoadEnable(false);
			}
			if (replyTheeColumnResponse.code == 0) {
				lists.addAll(replyTheeColumnResponse.columnDatas);
			} else {
				// A load-more that failed gives its page back, so the next one asks for it again.
				if (where > 0) {
					where -= Constants.pageSize;
				}
				Toast.makeText(this, replyTheeColumnResponse.msg,
						Toast.LENGTH_SHORT).show();
			}
			// onLoad runs on failure too, so the indicators always stop and the list is sorted and
			// shown again.
			onLoad();
			break;
		default:
			break;
		}
		// Closes the loading dialog for every request type.
		diaLog.dismiss();
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		diaLog.dismiss();
		// A list request that failed gives back the page a load-more advanced to, and the refresh
		// and load-more indicators stop.
		if (type == 278 && where > 0) {
			where -= Constants.pageSize;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void rePost(Request r) {
		diaLog.dismiss();
		// The list request was not sent, since one is still in flight.
		if (r.getType() == 278 && where > 0) {
			where -= Constants.pageSize;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		where = 0;
		ReplyTheeColumnAction action = new ReplyTheeColumnAction(topicId, "0",
				Constants.pageSizeText);
		ReplyTheeColumnResponse response = new ReplyTheeColumnResponse();
		Request request = new Request(action, response, 278);
		netManager.excute(request, this, this);
	}

	@Override
	public void onLoadMore() {
		if (!is_end) {
			where += Constants.pageSize;
			ReplyTheeColumnAction action = new ReplyTheeColumnAction(topicId,
					where + "", Constants.pageSizeText);
			ReplyTheeColumnResponse response = new ReplyTheeColumnResponse();
			Request request = new Request(action, response, 278);
			netManager.excute(request, this, this);
		}
	}

	public OnScrollListener onScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// List positions include the header row, so it is subtracted to get indexes into
				// lists, with a floor of 0.
				int first = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
				int end = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();

				// Visible rows as list indexes (header rows left out), capped at the last row.
				if (end >= adapter.getCount()) {
					end = adapter.getCount() - 1;
				}
				for (int i = first; i <= end; i++) {
					ReplyTheeColumnData data = lists.get(i);
					ImageView image = new ImageView(TheeOmDActivity.this);
					// Only head images are queued for replies; the ImageView is a throwaway, and
					// the adapter redraws when imageDownloadOkHandler fires.
					loader.addTask(data.getHeadImagePath(), image, false);
				}
				loader.doTask(imageDownloadOkHandler);
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	private Handler imageDownloadOkHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		}
	};

	private void onLoad() {

		// Head images for all replies are queued only after a first page; later pages rely on the
		// scroll listener.
		if (where == 0) {
			for (int i = 0; i < lists.size(); i++) {
				ReplyTheeColumnData data = lists.get(i);
				ImageView image = new ImageView(TheeOmDActivity.this);
				loader.addTask(data.getHeadImagePath(), image, false);
			}
			loader.doTask(imageDownloadOkHandler);
		}
		// The full list is sorted after every page, so replies from a new page are merged in by
		// time rather than added at the end.
		Collections.sort(lists, new SpeeCollections());
		adapter.getList(lists);
		adapter.notifyDataSetChanged();
		// Sets the list's height from its children.
		utility.setListViewHeightBasedOnChildren(listView);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	//按时间进行排序
	public class SpeeCollections implements
			Comparator<ReplyTheeColumnData> {
		/**
		 * Compares createTime as plain strings in ascending order. That matches time order only
		 * when the strings have the same fixed-width format. For example "09:30" sorts before
		 * "10:05", but "9:30" sorts after it because '9' is greater than '1'.
		 */
		@Override
		public int compare(ReplyTheeColumnData lhs,
				ReplyTheeColumnData rhs) {
			int flag = lhs.createTime.compareTo(rhs.createTime);
			return flag;
		}
	}

}
