/*
 * An activity that shows a paged message-board list, loaded with BLESSINGFRIEND requests. A
 * progress dialog covers the first load and is dismissed after any result, error or retry. Paging
 * works through where and is_end: refresh resets the offset to 0, load-more adds
 * Constants.pageSize, and a failure steps it back. Avatars are queued after a first page and
 * whenever scrolling stops. Tapping a row opens PublishBlessingActivity with that entry's sender.
 */
package com.zendefen.side.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.MessageBoardAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.response.MessageBoardResponse;
import com.zendefen.side.menu.PublishBlessingActivity;
import com.zendefen.side.menu.adapter.BlessingFriendFragmentAdpter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class BlessingFriendFragment extends Activity implements AdapterView.OnItemClickListener, NetObserver ,XListView.IXListViewListener, View.OnClickListener{
	private XListView listView;//留言板
	private TextView back;
	private BlessingFriendFragmentAdpter adpter;
	private NetManager manager;
	private List<MessageBoardResponse.MessageBoardData> list;
	private boolean is_end = false;
	private JellyCache.LoadImage loadImage;//JellyCache框架中的一个操作类
	/**
	 * Offset of the last requested page; 0 makes the next response replace the list.
	 */
	private int where = 0;
	private ProgressBarDiaLog diaLog;//加载进度条
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blessing_friend_fragment);
		init();
	}
	
	/**
	 * 初始化控件操作
	 */
	public void init(){
		diaLog = new ProgressBarDiaLog(this);
		loadImage = new JellyCache.LoadImage();
		back = (TextView)findViewById(R.id.BlessingFriendFragment_back);
		listView = (XListView)findViewById(R.id.BlessingFriendFragment_listview);
		adpter = new BlessingFriendFragmentAdpter(this,loadImage);
		listView.setAdapter(adpter);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		back.setOnClickListener(this);
		listView.setOnScrollListener(onScrollListener);
		list = new ArrayList<MessageBoardResponse.MessageBoardData>();
		// Shown only here; refresh and load-more run without it, although getResult still
		// dismisses it.
		diaLog.setshow("正在加载请稍候....");
		manager = NetManager.getManager();
		MessageBoardAction boardAction = new MessageBoardAction("0", Constants.pageSizeText);
		MessageBoardResponse boardResponse = new MessageBoardResponse();
		Request request = new Request(boardAction, boardResponse, Const.BLESSINGFRIEND);
		manager.excute(request, this, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//进入发布祝福页面
		Intent intent = new Intent(this, PublishBlessingActivity.class);
		// Subtracts the header row at position 0 to get the index into list.
		intent.putExtra("username", list.get(position-1).fromUser);
		startActivity(intent);
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.BLESSINGFRIEND:
			// A first-page response clears old rows and turns load-more back on before the new
			// rows are added.
			if (where == 0) {
				list.clear();
				listView.setPullLoadEnable(true);
			}
			MessageBoardResponse boardResponse = (MessageBoardResponse)r.getResponse();
			// No response code is checked here; is_end and datas are used as they arrive.
			is_end = boardResponse.is_end;
			if (is_end) {
				listView.setPullLoadEnable(false);
			}
			list.addAll(boardResponse.datas);
			onLoad();
			break;

		default:
			break;
		}
		// Dismissed for every request type, including ones the switch ignores.
		diaLog.dismiss();
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		diaLog.dismiss();
		// A failed load-more gives back the page it advanced to, so the next one asks it again;
		// the pull header and footer stop spinning.
		if (where > 0) {
			where -= Constants.pageSize;
		}
		onLoad();
	}

	@Override
	public void rePost(Request r) {
		// Unlike notifyError, this leaves where and the list spinners as they are.
		diaLog.dismiss();
	}

	@Override
	public void onRefresh() {
		where = 0;
		// The manager is fetched again on each refresh and load-more.
		manager = NetManager.getManager();
		MessageBoardAction boardAction = new MessageBoardAction("0", Constants.pageSizeText);
		MessageBoardResponse boardResponse = new MessageBoardResponse();
		Request request = new Request(boardAction, boardResponse, Const.BLESSINGFRIEND);
		manager.excute(request, this, this);
	}

	@Override
	public void onLoadMore() {
		if (!is_end) {
			where += Constants.pageSize;
			manager = NetManager.getManager();
			// With a page size of 10, successive load-mores send offsets "10", "20" and so on.
			MessageBoardAction boardAction = new MessageBoardAction(where+"", Constants.pageSizeText);
			MessageBoardResponse boardResponse = new MessageBoardResponse();
			Request request = new Request(boardAction, boardResponse, Const.BLESSINGFRIEND);
			manager.excute(request, this, this);
		}
	}
	/**
	 * 完成刷新与加载更多刷新的完成
	 */
	private void onLoad() {
		// Only a first page queues every avatar; later rows load when scrolling stops.
		if (where == 0) {
			for (int i = 0; i < list.size(); i++) {
				MessageBoardResponse.MessageBoardData data = list.get(i);
				loadImage.addTask(data.getHeadImagePath(), new ImageView(this), false);
			}
			loadImage.doTask(imageDownloadOkHandler);
		}
		adpter.getList(list);
		adpter.notifyDataSetChanged();
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.BlessingFriendFragment_back:
			// Closes the activity and returns to the previous screen.
			finish();
			break;

		default:
			break;
		}
	}
	
	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			//OnScrollListener.SCROLL_STATE_IDLE表示滚动停止
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				//得到当前可见的首尾位置
				// Positions count the header row at 0, so row i of list sits at position i + 1: the
				// loop runs from the first visible row up to the last one (endIndex - 1), clamped to list.
				int startindex = Math.max(listView.getFirstVisiblePosition() - 1, 0);
				int endIndex = listView.getLastVisiblePosition();
				if (endIndex > adpter.getCount()) {
					endIndex = adpter.getCount();
				}
				// Example: first visible position 1 and last 5 give rows 0 to 4 of list.
				for (int i = startindex; i < endIndex; i++) {
					MessageBoardResponse.MessageBoardData data = list.get(i);
					loadImage.addTask(data.getHeadImagePath(), new ImageView(BlessingFriendFragment.this), false);
				}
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
	 * 图片下载完成后刷新列表
	 */
	private Handler imageDownloadOkHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Redraws the rows so the finished avatar downloads appear.
			adpter.notifyDataSetChanged();
		};
	};

}
