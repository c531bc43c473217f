/*
 * Fills an XListView from a paged network request, with pull-to-refresh and load-more. init shows
 * a progress dialog and requests the page at offset "0". getResult appends each page, after
 * clearing the list when where is 0, and turns off load-more once is_end is true. onLoad passes
 * the list to the adapter and stops the refresh indicators. Head images are queued for the whole
 * list after a first page, and for the visible rows when scrolling stops; imageDownloadOkHandler
 * redraws the rows once loadImage signals through it.
 */
package com.zendefen.thee;

import android.app.Activity;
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
import com.zendefen.action.TheeMyLTWAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.response.TheeMyLTWResponse;
import com.zendefen.thee.adapter.TheeMyLTWAdapter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * Paged list that loads Constants.pageSizeText rows per request; "where" is the offset sent with the
 * next request.
 */
public class TheeMyLTWActivity extends Activity implements NetObserver,View.OnClickListener,XListView.IXListViewListener{
	private XListView listView;
	private TheeMyLTWAdapter adapter;
	private List<TheeMyLTWResponse.TheeMyLTWResponseData> list;//所有的数据
	private NetManager netManager;
	private ProgressBarDiaLog diaLog;
   
	/**
	 * Example with a pageSize of 10: 0, then 10, then 20 after each load-more; onRefresh sets it
	 * back to 0.
	 */
	private int where=0;
	
	
	private TextView back;
	private JellyCache.LoadImage loadImage;
	/**
	 * Taken from the latest response, and checked by onLoadMore before it sends anything.
	 */
	private boolean is_end=false;
    /**
     * 加载图片
     */
	public AbsListView.OnScrollListener onScrollListener=new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView arg0, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				/**
				 * 滑动停止，请加载可见项
				 */
				int  start=Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
				int end=listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
				
				// Visible rows as list indexes (header rows left out), capped at the last row.
				if(end>=adapter.getCount()){
					end=adapter.getCount()-1;
				}
				// Each visible row queues its own head image path with a fresh ImageView, not the
				// row's view; all tasks start together through doTask.
				for(int index=start;index<=end;index++){
					TheeMyLTWResponse.TheeMyLTWResponseData friendSendFeed=list.get(index);
					loadImage.addTask(friendSendFeed.getHeadImagePath(), new ImageView(TheeMyLTWActivity.this), false);
				}
				loadImage.doTask(imageDownloadOkHandler);
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
	};
	
	/**
	 * 图片加载后的处理回调函数
	 */
	private Handler imageDownloadOkHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Redraws the rows so they pick up images that loadImage has finished.
			adapter.notifyDataSetChanged();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thee_my_ltwactivity);
		init();
	}
    
	
	public void init(){
		diaLog=new ProgressBarDiaLog(this);
		listView=(XListView) findViewById(R.id.TheeMyLTWActivity_listView1);
		back=(TextView) findViewById(R.id.TheeMyLTWActivity_back);
		back.setOnClickListener(this);
		
		loadImage=new JellyCache.LoadImage();
		adapter=new TheeMyLTWAdapter(this,loadImage);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(onScrollListener);
		
		list=new ArrayList<TheeMyLTWResponse.TheeMyLTWResponseData>();
		diaLog.setshow("正在加载请稍候....");
		netManager=NetManager.getManager();
		TheeMyLTWAction action=new TheeMyLTWAction("0", Constants.pageSizeText);
		TheeMyLTWResponse response=new TheeMyLTWResponse();
		Request request=new Request(action, response,  Const.ADD_THEEMYLTW);
		netManager.excute(request, this, this);
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.ADD_THEEMYLTW:
			// A zero offset means a first load or a refresh: old rows are dropped and load-more is
			// re-enabled before the new page is appended.
			if(where==0){
				is_end=false;
				list.clear();
				listView.setPullLoadEnable(true);
			}
			TheeMyLTWResponse response=(TheeMyLTWResponse) r.getResponse();
			// Overwritten even when the code is not 0, so a failed reply can still end paging.
			is_end=response.is_end;
			if(is_end)
				
				listView.setPullLoadEnable(false);
			// On a non-zero code the list stays as it was, but onLoad still runs so the refresh
			// and load-more indicators stop.
			if(response.code==0){
				list.addAll(response.datas);
			}else{
				Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
			}
			onLoad();
			break;

		default:
			break;
		}
		// Dismissed for every result type, not only for this one.
		diaLog.dismiss();
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// Only the dialog is closed; onLoad is not called, so the list's refresh and load-more
		// indicators are not stopped here.
		diaLog.dismiss();
	}

	@Override
	public void rePost(Request r) {
		diaLog.dismiss();
	}


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.TheeMyLTWActivity_back://返回
			finish();
			break;

		default:
			break;
		}
	}


	@Override
	public void onRefresh() {
		where=0;
		netManager=NetManager.getManager();
		TheeMyLTWAction action=new TheeMyLTWAction("0", Constants.pageSizeText);
		TheeMyLTWResponse response=new TheeMyLTWResponse();
		Request request=new Request(action, response,  Const.ADD_THEEMYLTW);
		netManager.excute(request, this, this);
		
	}


	@Override
	public void onLoadMore() {
		// The offset is advanced before the request is built, so the request asks for the next
		// page.
		if(!is_end){
			where+=Constants.pageSize;
			netManager=NetManager.getManager();
			TheeMyLTWAction action=new TheeMyLTWAction(where+"", Constants.pageSizeText);
			TheeMyLTWResponse response=new TheeMyLTWResponse();
			Request request=new Request(action, response,  Const.ADD_THEEMYLTW);
			netManager.excute(request, this, this);
		}
	}
	private void onLoad() {
		// Images for every row are queued only after a first page; rows from later pages are
		// loaded by the scroll-idle listener.
		if(where==0){
			for(int index=0;index<list.size();index++){
				TheeMyLTWResponse.TheeMyLTWResponseData friendSendFeed=list.get(index);
				loadImage.addTask(friendSendFeed.getHeadImagePath(), new ImageView(this), false);
			}
			loadImage.doTask(imageDownloadOkHandler);
		}
		// Gives the adapter the same list object that getResult fills.
		adapter.getList(list);
		adapter.notifyDataSetChanged();
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
}
