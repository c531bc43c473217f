/*
 * Shows topic records in an XListView and loads them with CONVERSATION_ACTION requests that carry
 * firstindex and maxresult. While the server reports is_end as "false", getResult moves that
 * window forward by 10 and turns load-more on. Once it reports anything else, the window goes back
 * to the start and load-more is turned off. Tapping a row opens TheeOmDActivity with that topic's
 * fields. Errors and retries only stop the spinners.
 */
package com.zendefen.side.menu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.ConversationAction;
import com.zendefen.data.TopicData;
import com.zendefen.response.ConversationResponse;
import com.zendefen.side.menu.adapter.TopicRecordsListViewAdapter;
import com.zendefen.thee.TheeOmDActivity;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class ConversationFragment extends Fragment implements NetObserver, XListView.IXListViewListener, AdapterView.OnItemClickListener{
	/**
	 * firstindex and maxresult form the window for the next request. The first request sends (0,
	 * 10), and each "false" response moves it to (10, 20), then (20, 30), and so on.
	 */
	private int firstindex = 0;
	private int maxresult = 10;
	private TopicRecordsListViewAdapter adapter;
	private  List<TopicData> list;
	private XListView listview;
	private NetManager  netManager;//网络操作实例
	/**
	 * Null until the first response sets it. The value is compared as the string "false", not as a
	 * boolean.
	 */
	private String is_end;
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//加载布局
		view = inflater.inflate(R.layout.topic_records_listview, null);
		list = new ArrayList<TopicData>();
		netManager = NetManager.getManager();//网络操作实例
		init();
		return view;
	}
	
	public void init() {
		listview = (XListView) view.findViewById(R.id.topic_records_listView_list);
		adapter = new TopicRecordsListViewAdapter(getActivity() , listview);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		// This overrides the true set above, so load-more stays off until getResult turns it on.
		listview.setPullLoadEnable(false);
		listview.setOnItemClickListener(this);
		HttpInit();//调用网络请求,下载数据
	}
	
	//网络请求
		public void HttpInit() {
			ConversationAction action = new ConversationAction(firstindex, maxresult);
			ConversationResponse response = new ConversationResponse();
			Request request = new Request(action, response, Const.CONVERSATION_ACTION);
			netManager.excute(request, this, getActivity());
		}
		@Override
		public void onRefresh() {
			firstindex = 0;
			maxresult = 10;
			HttpInit();
		}

		@Override
		public void onLoadMore() {
			// Only the exact string "false" allows another page; otherwise the footer stops and a
			// toast says there is no more data.
			if (is_end.equals("false")) {
				HttpInit();
			} else {
				listview.stopLoadMore();
				Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
			}
		}
	@Override
	public void getResult(Request r) {
		int type = r.getType();
		switch (type) {
		case Const.CONVERSATION_ACTION:
			// firstindex is 0 only for the first window, so those rows replace the old list.
			if (firstindex == 0) {
				list.clear();
			}
			ConversationResponse re = (ConversationResponse)r.getResponse();
			if (re.is_end.equals("false")) {
				// Example: after a (10, 20) request, the next request asks for (20, 30).
				firstindex = maxresult;
				maxresult = maxresult + 10;
				listview.setPullLoadEnable(true);
			} else {
				// Resetting to (0, 10) means the next HttpInit call starts from the first window
				// again.
				firstindex = 0;
				maxresult = 10;
				listview.setPullLoadEnable(false);
			}
			is_end = re.is_end;
			list.addAll(re.list);
			// The adapter gets the same list object and then redraws.
			adapter.getList(list);
			adapter.notifyDataSetChanged();
			onLoad();
			break;

		default:
			break;
		}

	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		onLoad();
	}

	@Override
	public void rePost(Request r) {
		onLoad();
	}
	
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
		// Position 0 is the header, so subtracting 1 gives the index into list.
		TopicData allTheeData = list.get(postion- 1);
		Intent intent = new Intent(getActivity(), TheeOmDActivity.class);
		intent.putExtra("topicId", allTheeData.topicId);
		intent.putExtra("content", allTheeData.content);
		intent.putExtra("nickname", allTheeData.getNmes());
		intent.putExtra("img_url", allTheeData.img_url);
		intent.putExtra("createTime", allTheeData.createTime);
		intent.putExtra("headImg", allTheeData.headImg);
		startActivity(intent);
	}

}
