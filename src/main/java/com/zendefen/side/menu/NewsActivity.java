/*
 * Shows the chat history with one user, named by the username extra, and lets the current user
 * send new messages to them. History arrives page by page through NetManager. where holds the
 * offset of the last page asked for, getResult merges each page into list, and onLoad sorts it,
 * hands the rows to the adapter and stops the list's header and footer. After a send with code 0,
 * the first page is fetched again and replaces the list. Once the list stops scrolling, head
 * images for the visible rows are queued, and the adapter redraws when they arrive.
 */
package com.zendefen.side.menu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.NewsAction;
import com.zendefen.action.NewsGetOneAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.response.NewsGetOneResponse;
import com.zendefen.response.NewsResponse;
import com.zendefen.side.menu.adapter.NewSListViewBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xyk.com.R;

/**
 * 聊天记录页面
 */
public class NewsActivity extends Activity implements View.OnClickListener,NetObserver,XListView.IXListViewListener{
	private NetManager netManager;
	private XListView listView;
	private NewSListViewBaseAdapter adapter;
	private EditText editText;
	private JellyCache.LoadImage loadImage;
	private List<NewsGetOneResponse.NewsGetOneData> list;
	private ProgressBarDiaLog diaLog;
	/**
	 * Set from each page's is_end flag; while it is true, onLoadMore asks for nothing more.
	 */
	private boolean is_end = false;
	/**
	 * Offset of the most recent history request, a multiple of Constants.pageSize; 0 means the
	 * next result replaces the list rather than extending it.
	 */
	private int where = 0;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_activity);
		listView = (XListView) findViewById(R.id.NewsActivity_listView1);
		
		findViewById(R.id.NewsActivity_back).setOnClickListener(this);
		findViewById(R.id.NewsActivity_published).setOnClickListener(this);
		editText = (EditText) findViewById(R.id.NewsActivity_editText1);
		loadImage = new JellyCache.LoadImage();
		// Pulling down fetches further pages through onRefresh; the footer pull is turned off
		// here.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(onScrollListener);
		list = new ArrayList<NewsGetOneResponse.NewsGetOneData>();
		adapter = new NewSListViewBaseAdapter(this,loadImage);
		listView.setAdapter(adapter);
		// diaLog is built before init, which shows it for the first page load.
		diaLog = new ProgressBarDiaLog(this);
		init();
	}
	
	public void init(){
		// username keys every history and send request made by this screen.
		username = getIntent().getStringExtra("username");
		diaLog.setshow("正在加载请稍候");
		netManager = NetManager.getManager();
		NewsGetOneAction getOneAction = new NewsGetOneAction(username,"0",Constants.pageSizeText);
		NewsGetOneResponse getOneResponse = new NewsGetOneResponse();
		Request request = new Request(getOneAction, getOneResponse, Const.NEWSGETONE);
		netManager.excute(request, this,this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.NewsActivity_back:
			finish();
			break;
		case R.id.NewsActivity_published:{
			String str = editText.getText().toString();
			// Empty text sends nothing; the field is cleared only after the message is sent.
			if(str.length()>0){
				NewsAction newsAction = new NewsAction(username, str);
				NewsResponse newsResponse = new NewsResponse();
				Request request = new Request(newsAction, newsResponse, Const.SET_NEWS);
				netManager.excute(request, this, this);
			}
		}
			break;
		}
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.NEWSGETONE:
		{
			// A page at offset 0 clears the list so it is rebuilt; later pages are added to what
			// is already shown.
			if(where==0){
				is_end = false;
				list.clear();
			}
			NewsGetOneResponse getOneResponse = (NewsGetOneResponse) r.getResponse();
			is_end = getOneResponse.is_end;
			list.addAll(getOneResponse.datas);
			onLoad();
		}
			break;
		case Const.SET_NEWS:{
			NewsResponse newsResponse = (NewsResponse) r.getResponse();
			// After a successful send, the text is cleared and page 0 is reloaded and replaces the list.
			if(newsResponse.code==0){
				editText.setText("");
				where = 0;
				//列表生成
				NewsGetOneAction getOneAction = new NewsGetOneAction(username,"0",Constants.pageSizeText);
				NewsGetOneResponse getOneResponse = new NewsGetOneResponse();
				Request request = new Request(getOneAction, getOneResponse, Const.NEWSGETONE);
				netManager.excute(request, this,this);
			}
		}
			break;
		}
		// The progress dialog closes after either request type, including a send whose code is not
		// 0 and so triggers no reload.
		diaLog.dismiss();
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		diaLog.dismiss();
		// A failed pull gives back the page it advanced to, so the next pull asks it again; the
		// header stops.
		if (type == Const.NEWSGETONE && where > 0) {
			where -= Constants.pageSize;
		}
		listView.stopRefresh();
	}

	@Override
	public void rePost(Request r) {
		diaLog.dismiss();
		if (r.getType() == Const.NEWSGETONE && where > 0) {
			where -= Constants.pageSize;
		}
		listView.stopRefresh();
	}
	
	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Positions count the header row at 0, so row i of list sits at position i + 1: the
				// loop runs from the first visible row up to the last one (end - 1), clamped to list.
				int start = Math.max(listView.getFirstVisiblePosition() - 1, 0);
				int end = listView.getLastVisiblePosition();
				if (end>adapter.getCount()) {
					end = adapter.getCount();
				}
				for (int i = start ; i < end; i++) {
					NewsGetOneResponse.NewsGetOneData message = list.get(i);
					loadImage.addTask(message.getHeadImagePath(), new ImageView(NewsActivity.this), false);
				}
				// doTask runs the queued downloads and reports back through
				// imageDownloadOkHandler.
				loadImage.doTask(imageDownloadOkHandler);
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};
	
	/**
	 * Redraws the list whenever the image loader reports a finished download, so rows pick up
	 * their head images.
	 */
	private Handler imageDownloadOkHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		};
	};

	/**{@inheritDoc}
	 * @see com.zendefen.CustomControl.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		where +=Constants.pageSize;
		// With a page size of 10, the first pull asks for offset 10 and the next for 20; a failure
		// returns where to the previous offset.
		NewsGetOneAction getOneAction = new NewsGetOneAction(username,where+"",Constants.pageSizeText);
		NewsGetOneResponse getOneResponse = new NewsGetOneResponse();
		Request request = new Request(getOneAction, getOneResponse, Const.NEWSGETONE);
		netManager.excute(request, this,this);
	}

	/**{@inheritDoc}
	 * @see com.zendefen.CustomControl.XListView.IXListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		// Once a page has reported is_end, further load-more calls send nothing and leave where as
		// it is.
		if(!is_end){
			where +=Constants.pageSize;
			NewsGetOneAction getOneAction = new NewsGetOneAction(username,where+"",Constants.pageSizeText);
			NewsGetOneResponse getOneResponse = new NewsGetOneResponse();
			Request request = new Request(getOneAction, getOneResponse, Const.NEWSGETONE);
			netManager.excute(request, this,this);
		}
	}
	
	private void onLoad() {
		// Sorting the whole list by createTime after each merge keeps rows in ascending createTime
		// order, whichever page arrived last.
		Collections.sort(list,new SpeeCollections());
		adapter.getList(list);
		adapter.notifyDataSetChanged();
		// Only a first-page load jumps to a fixed selection and queues head images for every row;
		// later pages rely on the scroll listener.
		if(where==0){
			listView.setSelection(130);
			for (int i = 0 ; i < list.size() ; i++) {
				NewsGetOneResponse.NewsGetOneData message = list.get(i);
				loadImage.addTask(message.getHeadImagePath(), new ImageView(this), false);
			}
			loadImage.doTask(imageDownloadOkHandler);
		}
		// Both header and footer are stopped, whichever action started the request.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	public class SpeeCollections implements Comparator<NewsGetOneResponse.NewsGetOneData>{
		/**
		 * Uses createTime's own compareTo, so the list follows that field's natural ordering.
		 */
		public int compare(NewsGetOneResponse.NewsGetOneData one,NewsGetOneResponse.NewsGetOneData two){
			return one.createTime.compareTo(two.createTime);
		}
	}

}
