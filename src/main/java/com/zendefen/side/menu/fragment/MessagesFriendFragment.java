/*
 * Lists incoming friend messages page by page and opens a chat screen for the tapped sender. init
 * shows a progress dialog and requests offset 0; getResult, notifyError and rePost each dismiss
 * that dialog. getResult and notifyError also pass through onLoad, which refreshes the adapter and
 * stops the pull spinners. The where offset is changed by onRefresh, onLoadMore and notifyError,
 * stepping by Constants.pageSize, while is_end from the last response gates load-more. Avatars are
 * fetched in bulk after a first page and again for the visible rows whenever scrolling stops.
 */
package com.zendefen.side.menu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.MessagesFriendAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.data.MessagesFriendData;
import com.zendefen.response.MessagesFriendResponse;
import com.zendefen.side.menu.NewsActivity;
import com.zendefen.side.menu.adapter.MessagesFriendFragmentAdpter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class MessagesFriendFragment extends Fragment implements
		AdapterView.OnItemClickListener, NetObserver, XListView.IXListViewListener {
	private View view;
	private XListView listView;
	private MessagesFriendFragmentAdpter adpter;
	private List<MessagesFriendData> list;
	/**
	 * Offset of the last requested page; 0 tells getResult to replace the list.
	 */
	private int where = 0;
	/**
	 * Shown only for the initial load in init; refresh and load-more rely on the list's own
	 * spinners.
	 */
	private ProgressBarDiaLog diaLog;
	private NetManager netManager;
	private boolean is_end = false;
	private JellyCache.LoadImage loadImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.messages_friend_fragment, null);
		init();
		return view;
	}

	public void init() {
		diaLog = new ProgressBarDiaLog(getActivity());
		loadImage = new JellyCache.LoadImage();
		listView = (XListView) view.findViewById(R.id.MyAttentionFragment_listview);
		adpter = new MessagesFriendFragmentAdpter(getActivity(), loadImage);
		listView.setAdapter(adpter);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// Wired here so that idle scroll states queue avatar downloads for the rows on screen.
		listView.setOnScrollListener(onScrollListener);
		list = new ArrayList<MessagesFriendData>();
		diaLog.setshow("正在加载请稍候....");
		netManager = NetManager.getManager();
		MessagesFriendAction friendAction = new MessagesFriendAction("", "0",
				Constants.pageSizeText);
		MessagesFriendResponse friendResponse = new MessagesFriendResponse();
		Request request = new Request(friendAction, friendResponse,
				Const.FOCUSON);
		netManager.excute(request, this, getActivity());

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // The tapped row is swapped for a copy with notReadCount 0, so the list redraws it as
		 // read before the chat opens, while the original object keeps its count.
		 MessagesFriendData newData = new MessagesFriendData();
		// Position 0 is the header row, so the list index is position - 1.
		MessagesFriendData data=list.get(position - 1);
		newData.content=data.content;
		newData.createTime=data.createTime;
		newData.fromUserHeadImg=data.fromUserHeadImg;
		newData.fromUserNickName=data.fromUserNickName;
		newData.notReadCount=0;
		newData.content=data.content;
		newData.fromUser = data.fromUser;
		list.set(position - 1, newData);
		adpter.notifyDataSetChanged();		
		Intent intent = new Intent(getActivity(), NewsActivity.class);
		// NewsActivity receives the sender's fromUser value under the key "username".
		intent.putExtra("username", data.fromUser);
		startActivity(intent);

	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.FOCUSON:
			// A first page starts the list over and turns load-more back on; the is_end check
			// below may turn it off again.
			if (where == 0) {
				list.clear();
				listView.setPullLoadEnable(true);
			}
			MessagesFriendResponse friendResponse = (MessagesFriendResponse) r
					.getResponse();
			is_end = friendResponse.is_end;
			if (is_end) {
				listView.setPullLoadEnable(false);
			}
			list.addAll(friendResponse.datas);
			onLoad();
			break;
		}
		// Dismissed for every result type, outside the switch.
		diaLog.dismiss();
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// A failed load-more gives back the page it advanced to, so the next one asks it again;
		// the pull header and footer stop spinning.
		diaLog.dismiss();
		if (where > 0) {
			where -= Constants.pageSize;
		}
		onLoad();
	}

	@Override
	public void rePost(Request r) {
		// Only the dialog is closed here; where and the spinners are left as they are.
		diaLog.dismiss();
	}

	private void onLoad() {
		// Bulk avatar downloads run only after a first page; pages from load-more rely on the
		// scroll listener.
		if (where == 0) {
			for (int i = 0; i < list.size(); i++) {
				MessagesFriendData data = list.get(i);
				loadImage.addTask(data.getHeadImagePath(), new ImageView(
						getActivity()), false);
			}
			loadImage.doTask(imageDownloadOkHandler);
		}
		adpter.getList(list);
		adpter.notifyDataSetChanged();
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	// 刷新
	@Override
	public void onRefresh() {
		where = 0;
		netManager = NetManager.getManager();
		// where was zeroed first, so getResult clears the list when this page returns.
		MessagesFriendAction friendAction = new MessagesFriendAction("", "0",
				Constants.pageSizeText);
		MessagesFriendResponse friendResponse = new MessagesFriendResponse();
		Request request = new Request(friendAction, friendResponse,
				Const.FOCUSON);
		netManager.excute(request, this, getActivity());
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// With page size N each call moves where to N, then 2N, and sends it as text; notifyError
		// steps it back if the page fails.
		if (is_end == false) {
			where += Constants.pageSize;
			netManager = NetManager.getManager();
			MessagesFriendAction friendAction = new MessagesFriendAction("",
					where + "", Constants.pageSizeText);
			MessagesFriendResponse friendResponse = new MessagesFriendResponse();
			Request request = new Request(friendAction, friendResponse,
					Const.FOCUSON);
			netManager.excute(request, this, getActivity());
		}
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
				if (end > adpter.getCount()) {
					end = adpter.getCount();
				}
				// Each visible row's avatar is queued on a throwaway ImageView, and doTask then
				// reports through imageDownloadOkHandler, which redraws the list.
				for (int i = start; i < end; i++) {
					MessagesFriendData data = list.get(i);
					loadImage.addTask(data.getHeadImagePath(), new ImageView(
							getActivity()), false);
				}
				loadImage.doTask(imageDownloadOkHandler);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Bound to the looper of the thread that constructs the fragment; any message triggers a full
	 * adapter redraw, so downloaded avatars appear.
	 */
	private Handler imageDownloadOkHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adpter.notifyDataSetChanged();
		}
	};
}
