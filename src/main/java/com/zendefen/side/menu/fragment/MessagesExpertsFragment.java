/*
 * Shows a paged list of consultations with experts and opens an answered one when its row is
 * tapped. init asks for the first page at offset 0, and the network layer answers through
 * getResult, notifyError or rePost. Each of those ends in onLoad, which hands the list to the
 * adapter and stops the pull spinners. The where field holds the offset of the last requested
 * page; refresh, load-more and the error paths all change it, stepping by Constants.pageSize. The
 * is_end field, taken from the last response, decides whether load-more may send anything.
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
import com.zendefen.action.ConsultationListAction;
import com.zendefen.common.Constants;
import com.zendefen.response.ConsultationListResponse;
import com.zendefen.side.menu.adapter.MessagesExpertsFragmentAdpter;
import com.zendefen.thee.AskExamDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class MessagesExpertsFragment extends Fragment implements
		AdapterView.OnItemClickListener, NetObserver, XListView.IXListViewListener {
	private View view;
	private XListView listView;
	private MessagesExpertsFragmentAdpter adpter;
	private List<ConsultationListResponse.ConsultationListData> list;
	/**
	 * Offset of the most recently requested page; 0 means the next response replaces the list
	 * instead of extending it.
	 */
	private int where = 0;
	private NetManager netManager;
	/**
	 * Copied from each response; while it is true, onLoadMore sends nothing.
	 */
	private boolean is_end = false;
	/**
	 * The adapter gets this same loader, so rows and the bulk downloads in onLoad work through one
	 * image loader.
	 */
	private JellyCache.LoadImage loadImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.messages_experts_fragment, null);
		init();
		return view;
	}

	public void init() {
		list = new ArrayList<ConsultationListResponse.ConsultationListData>();
		loadImage = new JellyCache.LoadImage();
		listView = (XListView) view
				.findViewById(R.id.ParticipateAttentionFragment_listview);
		adpter = new MessagesExpertsFragmentAdpter(getActivity(), loadImage);
		listView.setAdapter(adpter);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The first page is requested as offset "0" with Constants.pageSizeText items; responses come
		// back through getResult with type 324.
		netManager = NetManager.getManager();
		ConsultationListAction consultationListAction = new ConsultationListAction(
				"0", Constants.pageSizeText);
		ConsultationListResponse consultationListResponse = new ConsultationListResponse();
		Request request = new Request(consultationListAction,
				consultationListResponse, Const.CINSULTATIONLIST);
		netManager.excute(request, this, getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List view positions run one ahead of list indexes (position 1 is list item 0), hence
		// position - 1.
		ConsultationListResponse.ConsultationListData data = list.get(position - 1);
		// An empty content means the expert has not answered yet, so a short toast appears instead
		// of the details screen.
		if (data.content.length() > 0) {
			Intent intent = new Intent(getActivity(),
					AskExamDetailsActivity.class);
			// The extras cross over: "detial" carries description and "description" carries
			// content.
			intent.putExtra("detial", data.description);
			intent.putExtra("nickname", data.nickname);
			intent.putExtra("nicknamehead", data.getHeadImagePath());
			intent.putExtra("description", data.content);
			intent.putExtra("expert_id", data.expert_id);
			startActivity(intent);
		} else {
			Toast.makeText(getActivity(), "专家还没有回复", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.CINSULTATIONLIST:
			// A first page, from init or onRefresh, starts the list over and turns load-more back
			// on in case an earlier final page had turned it off.
			if (where == 0) {
				is_end = false;
				listView.setPullLoadEnable(true);
				list.clear();
			}

			ConsultationListResponse consultationListResponse = (ConsultationListResponse) r
					.getResponse();
			is_end = consultationListResponse.is_end;
			if (is_end == true) {
				listView.setPullLoadEnable(false);
			}
			// Rows are appended, so with a page size of N the list holds items 0..N-1 after the
			// first page and 0..2N-1 after one successful load-more.
			list.addAll(consultationListResponse.datas);
			onLoad();
			break;
		}
	}
	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				int start = listView.getFirstVisiblePosition();
				int end = listView.getLastVisiblePosition();
				if (end >= adpter.getCount()) {
					end = adpter.getCount() - 1;
				}
				for (int i = start; i < end; i++) {
					ConsultationListResponse.ConsultationListData data = list.get(i);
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
	 * Any message from the image loader redraws the rows, so finished avatar downloads show up.
	 */
	private Handler imageDownloadOkHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adpter.notifyDataSetChanged();
		}
	};

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// A failed load-more gives back the page it advanced to; the spinners stop.
		if (where > 0) {
			where -= Constants.pageSize;
		}
		onLoad();
	}

	@Override
	public void rePost(Request r) {
		// Same rollback as notifyError; the where > 0 guard keeps a failed first page from pushing
		// the offset below 0.
		if (where > 0) {
			where -= Constants.pageSize;
		}
		onLoad();
	}

	// 刷新
	@Override
	public void onRefresh() {
		where = 0;
		// where was zeroed just before, which is what makes getResult clear the list when this
		// page arrives.
		ConsultationListAction consultationListAction = new ConsultationListAction(
				"0", Constants.pageSizeText);
		ConsultationListResponse consultationListResponse = new ConsultationListResponse();
		Request request = new Request(consultationListAction,
				consultationListResponse, Const.CINSULTATIONLIST);
		netManager.excute(request, this, getActivity());
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// For page size N the offset moves 0, N, 2N and is sent as text; if the page fails,
		// notifyError or rePost steps it back so the same page is asked again.
		if (is_end == false) {
			where += Constants.pageSize;
			ConsultationListAction consultationListAction = new ConsultationListAction(
					where + "", Constants.pageSizeText);
			ConsultationListResponse consultationListResponse = new ConsultationListResponse();
			Request request = new Request(consultationListAction,
					consultationListResponse, Const.CINSULTATIONLIST);
			netManager.excute(request, this, getActivity());
		}
	}

	private void onLoad() {
		// Avatars for every row are queued only after a first page; rows added by load-more get no
		// bulk download here.
		if (where == 0) {
			for (int i = 0; i < list.size(); i++) {
				ConsultationListResponse.ConsultationListData data = list.get(i);
				loadImage.addTask(data.getHeadImagePath(), new ImageView(
						getActivity()), false);
			}
			loadImage.doTask(imageDownloadOkHandler);
		}
		// The adapter receives the whole list, not just the newest page, before it redraws.
		adpter.getList(list);
		adpter.notifyDataSetChanged();
		// Both spinners are stopped whatever kind of request finished, since onLoad does not know
		// which one it was.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
}
