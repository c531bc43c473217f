/*
 * Shows a paged list of help topics of type "2", lets the user publish a new one, and opens a
 * topic's detail screen when a row is picked. Every list and publish request goes through the
 * shared NetManager with this activity as observer, so each answer comes back in getResult,
 * notifyError or rePost, sorted by request type. The field where holds the offset of the last page
 * asked for: onRefresh and a successful publish reset it to 0, and onLoadMore advances it by one
 * page. Images are queued on the first page and for the visible rows whenever scrolling stops.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.AllTheeAction;
import com.zendefen.action.TheeOmAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.response.AllTheeResponse;
import com.zendefen.response.TheeOmResponse;
import com.zendefen.thee.adapter.SeniorHelpActivityAdapter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class SeniorHelpActivity extends Activity implements View.OnClickListener,NetObserver,XListView.IXListViewListener{
	private TextView back,textView;
	private XListView listView;
	private NetManager netManager;
	private ProgressBarDiaLog diaLog;
	/**
	 * Topic type sent with both the list request and the publish request, so new posts land in the
	 * list this screen shows.
	 */
	private String topicType = "2";
	private List<AllTheeResponse.AllTheeData> list;
	private SeniorHelpActivityAdapter adapter;
	private JellyCache.LoadImage loadImage;
	/**
	 * Row offset of the most recent list request; 0 means a first-page load, which makes getResult
	 * replace the list instead of appending to it.
	 */
	private int where = 0;
	/**
	 * Last is_end flag from the server; while true, onLoadMore sends nothing and pull-to-load
	 * stays off.
	 */
	private boolean is_end = false;
	private String longitude = "111.322";
	private String latitude = "134.3098";
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
	 */
	public static SeniorHelpActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asnior_help);
		instance = this;
		back = (TextView) findViewById(R.id.SeniorHelpActivity_back);
		textView = (TextView) findViewById(R.id.SeniorHelpActivity_textView1);
		listView = (XListView) findViewById(R.id.SeniorHelpActivity_listView1);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(onScrollListener);
		list = new ArrayList<AllTheeResponse.AllTheeData>();
		loadImage = new JellyCache.LoadImage();
		// The adapter gets its rows later, when onLoad hands it the list.
		adapter = new SeniorHelpActivityAdapter(SeniorHelpActivity.this,loadImage);
		listView.setAdapter(adapter);
		back.setOnClickListener(this);
		textView.setOnClickListener(this);
		init();
	}
	public void init(){
		diaLog = new ProgressBarDiaLog(this);
		diaLog.setshow("正在加载请稍候....");
		netManager = NetManager.getManager();
		// The first page starts at offset "0", matching where's initial value, so getResult clears
		// the empty list and fills it.
		AllTheeAction allTheeAction = new AllTheeAction("0", Constants.pageSizeText,topicType);
		AllTheeResponse allTheeResponse = new AllTheeResponse();
		Request request = new Request(allTheeAction,allTheeResponse, Const.set_SENIORHELP);
		// Passing this as observer routes the reply to getResult, notifyError or rePost.
		netManager.excute(request, SeniorHelpActivity.this, this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SeniorHelpActivity_back:
			finish();
			break;
		case R.id.SeniorHelpActivity_textView1:
			Intent intent = new Intent(SeniorHelpActivity.this, TheeHelpActivity.class);
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 matches the startActivityForResult call in onClick.
		if(requestCode == 2&&resultCode == RESULT_OK){
			// The extras come from the publish screen; pathname is the empty string when no
			// picture was chosen.
			String content = data.getStringExtra("published");
			String title = data.getStringExtra("title");
			String pathname = data.getStringExtra("pathname");
			TheeOmAction action = null;
			if(pathname.equals("")){
				//没有图片
				action = new TheeOmAction(title,content,topicType,longitude,latitude);
			}else{
				action = new TheeOmAction(title,content,topicType,longitude,latitude,pathname);	
			}
			TheeOmResponse response = new TheeOmResponse();
			// Publish requests use a different type from list requests, so getResult can tell the
			// two answers apart.
			Request request = new Request(action, response, Const.set_SENIORHELP_PUBLISH);
			netManager.excute(request,SeniorHelpActivity.this, this);
		}
	}
	@Override
	public void getResult(Request result) {
		switch (result.getType()) {
		case Const.set_SENIORHELP:
			// A first-page answer replaces the list and re-enables load-more, which an earlier
			// last page may have switched off.
			if (where == 0) {
				list.clear();
				is_end = false;
				listView.setPullLoadEnable(true);
			}
			AllTheeResponse allTheeResponse = (AllTheeResponse) result.getResponse();
			if (allTheeResponse.code == 0) {
				// Once the server reports the last page, pull-to-load is switched off so
				// onLoadMore is no longer offered.
				is_end = allTheeResponse.is_end;
				if (is_end) {
					listView.setPullLoadEnable(false);
				}
				// Later pages append to rows already shown; the first page lands in the list just
				// cleared.
				list.addAll(allTheeResponse.allTheeDatas);
			}else{
				// A load-more that failed gives its page back, so the next one asks for it again.
				if (where > 0) {
					where -= Constants.pageSize;
				}
				Toast.makeText(this, allTheeResponse.msg, Toast.LENGTH_SHORT).show();
			}
			// Runs on success and failure alike, so the refresh and load-more indicators always
			// stop.
			onLoad();
			break;
		case Const.set_SENIORHELP_PUBLISH:
			//发布完成后重新加载列表
			TheeOmResponse theeOmResponse = (TheeOmResponse) result.getResponse();
			if (theeOmResponse.code == 0) {
				where = 0;
				AllTheeAction allTheeAction = new AllTheeAction("0", Constants.pageSizeText,topicType);
				AllTheeResponse allThee = new AllTheeResponse();
				Request request = new Request(allTheeAction,allThee, Const.set_SENIORHELP);
				netManager.excute(request, SeniorHelpActivity.this, this);	
				Toast.makeText(this,theeOmResponse.msg+"", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this,theeOmResponse.msg+"", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		// Closes the loading dialog after every result type, including those this switch ignores.
		diaLog.dismiss();
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		diaLog.dismiss();
		// A list request that failed gives back the page a load-more advanced to, and the refresh
		// and load-more indicators stop.
		if (type == Const.set_SENIORHELP && where > 0) {
			where -= Constants.pageSize;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void rePost(Request result) {
		diaLog.dismiss();
		// The list request was not sent, since one is still in flight.
		if (result.getType() == Const.set_SENIORHELP && where > 0) {
			where -= Constants.pageSize;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		where = 0;
		// Pull-to-refresh always asks for the first page with the same page size and topic type.
		AllTheeAction allTheeAction = new AllTheeAction("0", Constants.pageSizeText,topicType);
		AllTheeResponse allTheeResponse = new AllTheeResponse();
		Request request = new Request(allTheeAction,allTheeResponse, Const.set_SENIORHELP);
		netManager.excute(request, SeniorHelpActivity.this, this);	
	}

	@Override
	public void onLoadMore() {
		// Offsets advance one page at a time: with a page size of 10, the first load-more asks
		// from offset 10, the next from 20.
		if (!is_end) {
			where += Constants.pageSize;
			AllTheeAction allTheeAction = new AllTheeAction(where+"", Constants.pageSizeText,topicType);
			AllTheeResponse allTheeResponse = new AllTheeResponse();
			Request request = new Request(allTheeAction,allTheeResponse, Const.set_SENIORHELP);
			netManager.excute(request, SeniorHelpActivity.this, this);
		}
	}
	private void onLoad() {
	
		// Only a first-page load queues every row's images; later pages get theirs from the scroll
		// listener once scrolling stops.
		if (where==0) {
			for (int i = 0; i < list.size(); i++) {
				AllTheeResponse.AllTheeData allTheeData = list.get(i);
				loadImage.addTask(allTheeData.getHeadImagePath(), new ImageView(this), false);
				// img_url holds several relative paths joined by ';', and each one is prefixed
				// with the image host before it is queued.
				String str[] = allTheeData.img_url.split(";");
				for(int j = 0;j<str.length;j++){
					String string = "http://www.school.example" + str[j];			
					loadImage.addTask(string, new ImageView(this), false);
				}
			}
			// Starts the queued downloads; the handler is told when they finish.
			loadImage.doTask(imageDownloadOkHandler);
		}
		// Hands the current rows to the adapter before redrawing; both screens share the same list
		// object.
		adapter.getList(list);
        adapter.notifyDataSetChanged();
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
	}
	/**
	 * Receives the download-finished message on the main thread and redraws the rows so the new
	 * images appear.
	 */
	private Handler imageDownloadOkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		}		
	};
	 //item跳转
    public void OnItemIntent(int position){
   	 	// Builds a fresh copy of the picked row with its reply count set to 0, so the list shows
   	 	// the topic as read; only the fields copied here carry over.
   	 	AllTheeResponse.AllTheeData allTheeData = new AllTheeResponse.AllTheeData();
   	 	AllTheeResponse.AllTheeData allTheeData2 = list.get(position);
   	 	allTheeData.clickCount = allTheeData2.clickCount;
   	 	allTheeData.content = allTheeData2.content;
   	 	allTheeData.createTime = allTheeData2.createTime;
   	 	allTheeData.mobile = allTheeData2.mobile;
   	 	allTheeData.replyCount = 0;
   	 	allTheeData.username = allTheeData2.username;
   	 	allTheeData.topicId = allTheeData2.topicId;
   	 	allTheeData.headImg = allTheeData2.headImg;
   	 	allTheeData.nickname = allTheeData2.nickname;
   	 	allTheeData.img_url = allTheeData2.img_url;
   	 	// The copy replaces the row in place, so positions and the row count stay the same.
   	 	list.set(position, allTheeData);
   	 	adapter.notifyDataSetChanged();
        Intent intent = new Intent(SeniorHelpActivity.this, TheeOmDActivity.class);
        // The extras are taken from the original row, not the copy.
        intent.putExtra("topicId", allTheeData2.topicId);
        intent.putExtra("nickname", allTheeData2.nickname);
        intent.putExtra("content", allTheeData2.content);
        intent.putExtra("createTime", allTheeData2.createTime);
        intent.putExtra("headImg", allTheeData2.headImg);
        intent.putExtra("img_url", allTheeData2.img_url);
        intent.putExtra("titles", "师兄师姐帮帮忙"); 
        startActivity(intent);
    }

    //滚动监听
 	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
 		@Override
 		public void onScrollStateChanged(AbsListView view, int scrollState) {
 			switch (scrollState) {
 			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
 				break;
 			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
 				int start = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
 				int end = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
 				// Visible rows as list indexes (header rows left out), capped at the last row.
 				if (end >= adapter.getCount()) {
 					end = adapter.getCount() - 1;
 				}
 				// Queues the images of only the rows on screen; start is kept at 0 or above by the
 				// Math.max call.
 				for (int i = start; i <= end; i++) {
 					AllTheeResponse.AllTheeData allTheeData = list.get(i);
 					loadImage.addTask(allTheeData.getHeadImagePath(), new ImageView(SeniorHelpActivity.this), false);
 					String str[] = allTheeData.img_url.split(";");
 					for(int j = 0;j<str.length;j++){
 						String string = "http://www.school.example" + str[j];			
 						loadImage.addTask(string, new ImageView(SeniorHelpActivity.this), false);
 					}
 				}
 				loadImage.doTask(imageDownloadOkHandler);
 				break;
 			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
 				break;
 			default:
 				break;
 			}
 		}
 		@Override
 		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
 		}
 	};
 	@Override
 	protected void onDestroy() {
 		super.onDestroy();
 		// Drops the static reference so the finished activity is not held.
 		instance = null;
 	}
}
