/*
 * Shows a paged list of topics of one fixed type, lets the user publish a new topic through a help
 * screen, and opens a topic's detail screen on request. Every server call goes through the shared
 * NetManager with this activity as the observer, and the request type number in getResult picks
 * the handler: 278 loads a page of topics and 274 publishes. The int field where holds the offset
 * of the page last asked for. Refresh and a successful publish set it back to 0, load-more moves
 * it forward, and a failed load-more moves it back. Images for rows are queued on a LoadImage, and
 * the adapter is redrawn when a batch finishes.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.JellyCache.LoadImage;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.CustomControl.XListView.IXListViewListener;
import com.zendefen.action.AllTheeAction;
import com.zendefen.action.TheeOmAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.response.AllTheeResponse;
import com.zendefen.response.AllTheeResponse.AllTheeData;
import com.zendefen.response.TheeOmResponse;
import com.zendefen.thee.adapter.TheeOmActivityListViewAdapter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class TheeOmActivity extends Activity implements OnClickListener,
		NetObserver, IXListViewListener {
	private XListView listView;
	private TextView help, back;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
	 */
	public static TheeOmActivity instance = null;
	private ProgressBarDiaLog diaLog;
	private NetManager netManager;
	private List<AllTheeData> list;
	private TheeOmActivityListViewAdapter adapter;
	/**
	 * Offset sent with the next list request; 0 means the next 278 result replaces the list
	 * instead of adding to it.
	 */
	private int where = 0;
	/**
	 * Last is_end the server reported; while true, onLoadMore sends nothing.
	 */
	private boolean is_end = false;
	private LoadImage loader;
	/**
	 * Topic type sent with every list and publish request from this screen.
	 */
	private String topicType = "1";
	private String longitude="111.322";
	private String latitude="134.3098";;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published before init() so other code can reach this activity while its first request is
		// pending.
		instance = this;
		setContentView(R.layout.activity_thee_om);

		loader = new LoadImage();

		listView = (XListView) findViewById(R.id.TheeOmActivity_listview);
		help = (TextView) findViewById(R.id.TheeOmActivity_help);
		back = (TextView) findViewById(R.id.TheeOmActivity_back);

		// init() relies on the views found just above, so it must run after them.
		init();
	}

	public void init() {
		diaLog = new ProgressBarDiaLog(TheeOmActivity.this);
		help.setOnClickListener(this);
		back.setOnClickListener(this);
		listView.setOnScrollListener(onScrollListener);
		list = new ArrayList<AllTheeData>();
		adapter = new TheeOmActivityListViewAdapter(this, loader, 0);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The dialog stays up until getResult, notifyError or rePost dismisses it.
		diaLog.setshow("正在加载请稍候....");
		netManager = NetManager.getManager();
		AllTheeAction action = new AllTheeAction("0", Constants.pageSizeText,
				topicType);
		AllTheeResponse response = new AllTheeResponse();
		// Type 278 tells getResult this is a list page; offset "0" loads the first page.
		Request request = new Request(action, response, 278);
		netManager.excute(request, this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TheeOmActivity_back:
			finish();
			break;
		case R.id.TheeOmActivity_help:
			Intent intent = new Intent(TheeOmActivity.this,
					TheeHelpActivity.class);
			// Request code 1 is the one onActivityResult waits for to publish what the help screen
			// returns.
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String content = data.getStringExtra("published");
			String title = data.getStringExtra("title");
			String pathname = data.getStringExtra("pathname");
			TheeOmAction theeOmAction;
			// An empty pathname means no image was picked, so the action is built without the
			// image argument.
			if(pathname.equals("")){
				theeOmAction = new TheeOmAction(title, content, topicType,
						 longitude,  latitude);
			}
			else{
				theeOmAction = new TheeOmAction(title, content, topicType,
						longitude,  latitude,pathname);
			}
			TheeOmResponse theeOmResponse = new TheeOmResponse();
			// Type 274 routes the answer to the publish branch of getResult.
			Request request = new Request(theeOmAction, theeOmResponse, 274);
			netManager.excute(request, this, this);
		}
	}

	public void OnItemIntent(int position) {

		// A fresh object takes the row's place with replyCount set to 0, so the row is redrawn
		// with no reply count. The intent below still reads from the original data object.
		AllTheeData copy = new AllTheeData();
		AllTheeData data = list.get(position);
		copy.clickCount = data.clickCount;
		copy.content = data.content;
		copy.createTime = data.createTime;
		copy.mobile = data.mobile;
		copy.replyCount = 0;
		copy.username = data.username;
		copy.topicId = data.topicId;
		copy.headImg = data.headImg;
		copy.nickname = data.nickname;
		copy.img_url=data.img_url;
		
		
		list.set(position, copy);
		adapter.notifyDataSetChanged();

		Intent intent = new Intent(TheeOmActivity.this, TheeOmDActivity.class);
		intent.putExtra("topicId", data.topicId);
		intent.putExtra("nickname", data.nickname);
		intent.putExtra("content", data.content);
		intent.putExtra("createTime", data.createTime);
		// The detail screen shows this fixed text as its title.
		intent.putExtra("titles", "高考互助");
		intent.putExtra("headImg", data.headImg);
		intent.putExtra("img_url", data.img_url);
		startActivity(intent);
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case 274:
			TheeOmResponse response = (TheeOmResponse) r.getResponse();
			// A successful publish reloads from offset 0 so the new topic appears; the server
			// message is shown whether it worked or not.
			if (response.code == 0) {
				where = 0;
				AllTheeAction action = new AllTheeAction("0", Constants.pageSizeText,
						topicType);
				AllTheeResponse allTheeResponse = new AllTheeResponse();
				Request request = new Request(action, allTheeResponse, 278);
				netManager.excute(request, this, this);
				Toast.makeText(this, response.msg + "", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, response.msg + "", Toast.LENGTH_SHORT).show();
			}
			break;
		case 278:
			// With where at 0 this result is a first page, so old rows are dropped and
			// pull-to-load is enabled again before is_end is read.
			if (where == 0) {
				list.clear();
				is_end = false;
				listView.setPullLoadEnable(true);
			}
			AllTheeResponse allTheeResponse = (AllTheeResponse) r.getResponse();
			// The server's is_end is stored even when code is not 0.
			is_end = allTheeResponse.is_end;
			if (is_end) {
				listView.setPullLoadEnable(false);
			}
			
			if (allTheeResponse.code == 0) {
				list.addAll(allTheeResponse.allTheeDatas);
			} else {
				// A load-more that failed gives its page back, so the next one asks for it again.
				if (where > 0) {
					where -= Constants.pageSize;
				}
				Toast.makeText(this, allTheeResponse.msg + "", Toast.LENGTH_SHORT)
						.show();
			}
			// onLoad runs on failure too, so the refresh and load-more indicators always stop.
			onLoad();
			break;

		default:
			break;
		}
		// Reached for every request type, so the loading dialog closes however the request ended.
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
		// Stops both indicators whichever one started the request.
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
		AllTheeAction action = new AllTheeAction("0", Constants.pageSizeText,
				topicType);
		AllTheeResponse allTheeResponse = new AllTheeResponse();
		Request request = new Request(action, allTheeResponse, 278);
		netManager.excute(request, this, this);
	}

	@Override
	public void onLoadMore() {
		if (!is_end) {
			where += Constants.pageSize;
			AllTheeAction action = new AllTheeAction(where + "",
					Constants.pageSizeText, topicType);
			AllTheeResponse allTheeResponse = new AllTheeResponse();
			Request request = new Request(action, allTheeResponse, 278);
			netManager.excute(request, this, this);
		}
	}

	/**
	 * When scrolling stops, images are queued for the rows now on screen, so rows from later pages
	 * get their images loaded even though onLoad only queues images for a first page.
	 */
	public OnScrollListener onScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// Positions count header rows, so the header count is subtracted to get list
				// indexes, and the first index is held at 0 at least.
				int first = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
				int end = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();

				// Visible rows as list indexes (header rows left out), capped at the last row.
				if (end >= adapter.getCount()) {
					end = adapter.getCount() - 1;
				}
				for (int i = first; i <= end; i++) {
					AllTheeData data = list.get(i);
					// The new ImageView is not added to any layout; only the download matters, and
					// the adapter redraws the rows when the handler fires.
					loader.addTask(data.getHeadImagePath(), new ImageView(TheeOmActivity.this), false);
					
					
					// img_url holds relative image paths separated by ';', each one loaded with
					// the host prefix. For example "a.jpg;b.jpg" queues two tasks.
					String[] path=data.img_url.split(";");
						
					
					for(int j=0;j<path.length;j++){
						String pathname= "http://www.school.example"+path[j];
						loader.addTask(pathname, new ImageView(TheeOmActivity.this), false);
					}
					
				}
				// Starts the queued tasks; imageDownloadOkHandler gets a message when they finish.
				loader.doTask(imageDownloadOkHandler);
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Runs on the main thread, so the adapter can be refreshed from here after downloads finish.
	 */
	private Handler imageDownloadOkHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		}
	};

	private void onLoad() {

		// Images for every row are queued only after a first page; rows appended later get theirs
		// from the scroll-idle listener.
		if (where == 0) {
			for (int i = 0; i < list.size(); i++) {
				AllTheeData data = list.get(i);
				loader.addTask(data.getHeadImagePath(), new ImageView(this), false);
				
				String[] path=data.img_url.split(";");
				for(int j=0;j<path.length;j++){
					String pathname= "http://www.school.example"+path[j];
					loader.addTask(pathname, new ImageView(this), false);
				}
			}
			loader.doTask(imageDownloadOkHandler);
		}
		// The adapter is given the same list object, so later changes to list reach it after the
		// next notifyDataSetChanged.
		adapter.getList(list);
		adapter.notifyDataSetChanged();
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
}
