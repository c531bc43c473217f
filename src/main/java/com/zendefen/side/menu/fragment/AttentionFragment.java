/*
 * Shows a paged, pull-to-refresh list that it fills with SET_ATTENTION requests through
 * NetManager. Each response comes back in getResult, which clears or appends to list; onLoad then
 * hands list to the adapter and stops the header and footer spinners. The field where holds the
 * offset of the last page asked for: refresh sets it to 0, load-more adds Constants.pageSize, and
 * failures step it back. Avatar downloads are queued after a first page and whenever scrolling
 * stops. A static fragment reference lets other code call setNoPass, and a successful response to
 * that reloads from offset 0.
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
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.AttentionFragmentAction;
import com.zendefen.action.ExpertsPassAction;
import com.zendefen.common.Constants;
import com.zendefen.response.AttentionFragmentResponse;
import com.zendefen.response.ExpertsPassResponse;
import com.zendefen.side.menu.adapter.AttentionAdapter;
import com.zendefen.thee.ExpertsCaseActivity;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * 专家点赞的类
 *
 */
public class AttentionFragment extends Fragment implements  AdapterView.OnItemClickListener , XListView.IXListViewListener , NetObserver {
	private View view;//定义一个View
	private XListView listview;
	private AttentionAdapter adapter;
	private NetManager netManager;//网络操作实例
	private List<AttentionFragmentResponse.AttentionData> list;//数据集合
	private JellyCache.LoadImage loadImage;//图片操作实例
	/**
	 * Offset of the last requested page. Zero means the next response replaces the list instead of
	 * adding to it.
	 */
	private int where = 0;
	/**
	 * Copied from the server on success; while true, onLoadMore sends nothing.
	 */
	private boolean is_end = false;
	/**
	 * Set when the view is created and cleared in onDestroy, so it is null whenever no view
	 * exists.
	 */
	public static AttentionFragment fragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.doctor_fragment,null);
		this.fragment = this;
		init();
		return view;
	}
	
	@Override
	public void onDestroy() {
		fragment = null;
		super.onDestroy();
	}
	
	/**
	 * 初始化控件
	 */
	public void init(){
		loadImage = new JellyCache.LoadImage();
		listview = (XListView) view.findViewById(R.id.doctor_fragment_listview);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		adapter = new AttentionAdapter(getActivity(),loadImage);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(onScrollListener);
		list = new ArrayList<AttentionFragmentResponse.AttentionData>();
		netManager = NetManager.getManager();//网络操作实例
		// The first page always starts at offset "0".
		AttentionFragmentAction action = new AttentionFragmentAction("0", Constants.pageSizeText);
		AttentionFragmentResponse response = new AttentionFragmentResponse();
		Request request = new Request(action, response, Const.SET_ATTENTION);
		netManager.excute(request, this, getActivity());
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
		Intent intent = new Intent(getActivity(),ExpertsCaseActivity.class);
		// Position 0 is the list header, so tapping the first data row gives position 1 and reads
		// list.get(0).
		intent.putExtra("ID", list.get(postion-1).expert_id);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		where = 0;
		AttentionFragmentAction action = new AttentionFragmentAction("0", Constants.pageSizeText);
		AttentionFragmentResponse response = new AttentionFragmentResponse();
		Request request = new Request(action, response, Const.SET_ATTENTION);
		netManager.excute(request, this, getActivity());
	}

	@Override
	public void onLoadMore() {
		if (!is_end) {
			where += Constants.pageSize;
			// With a page size of 10, the first load-more sends offset "10" and the next sends
			// "20".
			AttentionFragmentAction action = new AttentionFragmentAction(where + "", Constants.pageSizeText);
			AttentionFragmentResponse response = new AttentionFragmentResponse();
			Request request = new Request(action, response, Const.SET_ATTENTION);
			netManager.excute(request, this, getActivity());
		}
	}
	
	/**
	 * 完成刷新与加载更多刷新的完成
	 */
	private void onLoad() {
		// Only a first page queues avatars for the whole list. Later pages get their images from
		// the scroll-idle listener.
		if (where == 0) {
			for (int i = 0; i < list.size(); i++) {
				AttentionFragmentResponse.AttentionData data = list.get(i);
				loadImage.addTask(data.getHeadImagePath(), new ImageView(getActivity()), false);
			}
			loadImage.doTask(imageDownloadOkHandler);
		}
		// The adapter receives the same list object, so later changes to list also reach it.
		adapter.getList(list);
		adapter.notifyDataSetChanged();
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.SET_ATTENTION:
			// Clearing only for offset 0 makes a refresh replace the rows rather than duplicate
			// them.
			if (where == 0) {
				listview.setPullLoadEnable(true);
				list.clear();
			}
			AttentionFragmentResponse response = (AttentionFragmentResponse)r.getResponse();
			// Code 0 appends the page. Code 101 keeps the current rows and turns load-more off.
			// Any other code shows the server message. All three paths end in onLoad.
			if (response.code == 0) {
				is_end = response.is_end;
				if (is_end) {
					listview.setPullLoadEnable(false);
				}
				list.addAll(response.datas);
			}else if(response.code == 101){
				adapter.getList(list);
				adapter.notifyDataSetChanged();
				listview.setPullLoadEnable(false);
			}else{
				Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
			}
			onLoad();
			break;
		// Response to setNoPass; on success the whole list is fetched again from the first page.
		case Const.EXPERTS_NO_ZAN_ACTION:
			ExpertsPassResponse noZanResponse = (ExpertsPassResponse)r.getResponse();
			if (noZanResponse.code == 0) {
				where = 0;
				AttentionFragmentAction action = new AttentionFragmentAction("0", Constants.pageSizeText);
				AttentionFragmentResponse response2 = new AttentionFragmentResponse();
				Request request = new Request(action, response2, Const.SET_ATTENTION);
				netManager.excute(request, this, getActivity());
			}else{
				Toast.makeText(getActivity(), noZanResponse.msg, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// A failed load-more gives back the page it advanced to, so the next one asks it again;
		// the header and footer stop spinning.
		if (type == Const.SET_ATTENTION && where > 0) {
			where -= Constants.pageSize;
		}
		onLoad();
	}

	@Override
	public void rePost(Request r) {
		// Same step-back as notifyError, so a retried load-more asks for the same page.
		if (r.getType() == Const.SET_ATTENTION && where > 0) {
			where -= Constants.pageSize;
		}
		onLoad();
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
				int startindex = Math.max(listview.getFirstVisiblePosition() - 1, 0);
				int endIndex = listview.getLastVisiblePosition();
				if (endIndex > adapter.getCount()) {
					endIndex = adapter.getCount();
				}
				// Example: first visible position 3 and last 7 give startindex 2 and endIndex 7,
				// so rows 2 to 6 of list are queued.
				for (int i = startindex; i < endIndex; i++) {
					AttentionFragmentResponse.AttentionData data = list.get(i);
					loadImage.addTask(data.getHeadImagePath(), new ImageView(getActivity()), false);
				}
				// Starts the queued downloads; imageDownloadOkHandler gets a message when they
				// finish.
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
			// Redrawing the rows lets the adapter show the avatars that were just downloaded.
			adapter.notifyDataSetChanged();
		};
	};
	
	/**
	 * postion is a direct index into list, without the header offset that onItemClick subtracts.
	 */
	public void setNoPass(int postion){
		ExpertsPassAction action = new ExpertsPassAction(list.get(postion).expert_id);
		ExpertsPassResponse response = new ExpertsPassResponse();
		Request request = new Request(action, response, Const.EXPERTS_NO_ZAN_ACTION);
		netManager.excute(request, this, getActivity());
	}
}
