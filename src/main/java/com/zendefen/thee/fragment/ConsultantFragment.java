/*
 * Shows a paged list of consultants, requested with type_id "2", in an XListView. Each
 * DoctorAction request is built from firstindex and maxresult, and getResult advances or resets
 * both from the server's is_end flag. It then appends the rows and calls onLoad, which queues
 * head-image downloads and redraws the list. Pull-down refresh restarts at the first page, pull-up
 * loading continues only while is_end is "false", and imageDownloadOkHandler redraws the list as
 * images arrive. Tapping a row opens ExpertsCaseActivity with that row's id.
 */
package com.zendefen.thee.fragment;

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
import com.zendefen.action.DoctorAction;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.data.DoctorData;
import com.zendefen.response.DoctorResponse;
import com.zendefen.thee.ExpertsCaseActivity;
import com.zendefen.thee.adapter.DoctorAdapter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * 
 * 咨询师
 * 
 */
public class ConsultantFragment extends Fragment implements
		AdapterView.OnItemClickListener, NetObserver, XListView.IXListViewListener {
	// 全部类型 默认为 1，咨询为2
	private String type_id = "2";
	// 第一页 xxx = 0
	// 第二页 xxx = 10
	// 以此类推
	private int firstindex = 0;
	/**
	 * Both counters move up by 10 together, so successive requests send (0,10), then (10,20), then
	 * (20,30).
	 */
	private int maxresult = 10;
	/**
	 * Only the exact string "false" means more pages exist; the field is null until the first
	 * reply is handled.
	 */
	private String is_end;
	private View view;
	private XListView listview;
	private DoctorAdapter adapter;
	private List<DoctorData> list;
	private NetManager netManager;
	private JellyCache.LoadImage loadImage;
	private ProgressBarDiaLog diaLog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.doctor_fragment, null);
		netManager = NetManager.getManager();
		list = new ArrayList<DoctorData>();
		init();
		return view;
	}

	public void init() {
		diaLog = new ProgressBarDiaLog(getActivity());
		loadImage = new JellyCache.LoadImage();
		listview = (XListView) view.findViewById(R.id.doctor_fragment_listview);
		adapter = new DoctorAdapter(getActivity(), loadImage);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		// The later call turns this off again, so pull-up loading stays disabled until getResult
		// finds more pages.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		// 取消底部加载更多
		listview.setPullLoadEnable(false);
		// The first page is requested as soon as the view is built.
		HttpInit();
	}

	public void HttpInit() {
		// The progress dialog is shown for every request, including refresh and load-more, and
		// each callback dismisses it.
		diaLog.setshow("正在加载请稍候....");
		DoctorAction doctorAction = new DoctorAction(type_id, firstindex,
				maxresult);
		DoctorResponse doctorResponse = new DoctorResponse();
		Request request = new Request(doctorAction, doctorResponse,
				Const.CONSULTANT_ACTION);
		netManager.excute(request, this, getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), ExpertsCaseActivity.class);
		// position - 1 skips the list's header row.
		intent.putExtra("ID", list.get(position - 1).id);
		startActivity(intent);
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.CONSULTANT_ACTION:
			// firstindex is read before it is updated, so only a request that started at 0 (first
			// load or refresh) replaces the list, while later pages append.
			if (firstindex == 0) {
				list.clear();
			}
			DoctorResponse doctorResponse = (DoctorResponse) r.getResponse();
			//不是最后一页时翻到下一页
			if(doctorResponse.is_end.equals("false")){
				firstindex=maxresult;
				maxresult+=10;
				listview.setPullLoadEnable(true);
			}else{
				// After the last page the counters go back to (0,10), and onLoadMore stops a
				// further pull-up by checking is_end.
				firstindex=0;
				maxresult=10;
				listview.setPullLoadEnable(false);
			}
			is_end=doctorResponse.is_end;
			list.addAll(doctorResponse.list);
			// firstindex has already advanced: to 10 after a first page with more to come, to 0
			// after the last page, and onLoad queues image tasks in both cases.
			onLoad();
			break;

		default:
			break;
		}
		// Dismissed whatever the request type, so the spinner never stays up after a reply.
		diaLog.dismiss();
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// onLoad still runs on failure so the refresh and load-more indicators stop, and the list
		// keeps the rows it already had.
		onLoad();
		diaLog.dismiss();
	}

	@Override
	public void rePost(Request r) {
		onLoad();
		diaLog.dismiss();
	}

	@Override
	public void onRefresh() {
		//执行网络请求，获取数据
				firstindex=0;
				maxresult=10;
				HttpInit();
	}

	@Override
	public void onLoadMore() {
		//判断是否有数据
		if(is_end.equals("false")){
		//执行网络请求，获取数据
		HttpInit();
		}else{
			listview.stopLoadMore();
			Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 停止刷新
	 */
	private void onLoad() {
		// Images are queued only while firstindex is 0 or 10; after a middle page it is 20 or
		// more, and nothing is queued.
		if (firstindex <= 10) {
			for (int i = 0; i < list.size(); i++) {
				DoctorData doctorData = list.get(i);
				// Each task gets a new ImageView that is never added to the layout; the rows
				// update through notifyDataSetChanged once imageDownloadOkHandler receives a
				// message.
				loadImage.addTask(doctorData.getHeadImagePath(),
						new ImageView(getActivity()), false);
			}
			loadImage.doTask(imageDownloadOkHandler);
		}
		adapter.getList(list);
		adapter.notifyDataSetChanged();
		// Both indicators are stopped because onLoad can follow either a refresh or a load-more.
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	/**
	 * 上下滑动
	 */
	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Visible positions include the header row; they are turned into indices into list.
				int start = Math.max(listview.getFirstVisiblePosition() - listview.getHeaderViewsCount(), 0);
				int end = listview.getLastVisiblePosition() - listview.getHeaderViewsCount();
				// Clamps end to the last adapter index (the footer row lies past it).
				if (end >= adapter.getCount()) {
					end = adapter.getCount() - 1;
				}
				DoctorData doctorData;
				// Queues only the rows on screen, from start to end inclusive, which are already
				// limited to valid indices.
				for (int i = start; i <= end; i++) {
					doctorData = list.get(i);
					loadImage.addTask(doctorData.getHeadImagePath(),
							new ImageView(getActivity()), false);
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
	 * 刷新图片
	 */
	private Handler imageDownloadOkHandler = new Handler() {
		// Any message triggers a redraw and its content is ignored, so each finished batch of
		// images appears in the list.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		}
	};
}
