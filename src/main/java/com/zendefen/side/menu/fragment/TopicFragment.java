/*
 * Shows a pull-to-refresh list of topics and opens a topic screen filled from the tapped row.
 * HttpInit requests the window given by firstindex and maxresult. getResult appends the returned
 * rows and either moves that window forward or resets it once the server reports the end.
 * onRefresh resets the window before calling HttpInit; onLoadMore calls it only while is_end is
 * "false".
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
import com.zendefen.action.TopicAction;
import com.zendefen.data.TopicData;
import com.zendefen.response.TopicResponse;
import com.zendefen.side.menu.adapter.TopicRecordsListViewAdapter;
import com.zendefen.thee.TheeOmDActivity;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class TopicFragment extends Fragment implements NetObserver,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private View view;
	/**
	 * Kept as the server's text value; only the exact string "false" counts as more pages
	 * remaining.
	 */
	private String is_end;
	private List<TopicData> list;
	private XListView listview;
	private TopicRecordsListViewAdapter adapter;
	/**
	 * Paging window sent to TopicAction: it starts at 0 and 10, and each non-final response moves
	 * it to 10 and 20, then to 20 and 30.
	 */
	private int firstindex = 0;
	private int maxresult = 10;
	private NetManager netManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.topic_records_listview, null);
		list = new ArrayList<TopicData>();
		netManager = NetManager.getManager();
		init();
		return view;
	}

	public void init() {
		listview = (XListView) view.findViewById(R.id.topic_records_listView_list);
		adapter = new TopicRecordsListViewAdapter(getActivity(), listview);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		// This second call wins, so load-more stays off until getResult sees is_end "false".
		listview.setPullLoadEnable(false);
		listview.setOnItemClickListener(this);
		HttpInit();
	}

	public void HttpInit() {
		TopicAction action = new TopicAction(firstindex, maxresult);
		TopicResponse response = new TopicResponse();
		Request request = new Request(action, response, Const.TOPIC_ACTION);
		netManager.excute(request, this, getActivity());
	}

	@Override
	public void getResult(Request r) {
		int type = r.getType();
		switch (type) {
		case Const.TOPIC_ACTION:

			// firstindex is 0 for the first request and after a refresh, so those responses
			// replace the list.
			if (firstindex == 0) {
				list.clear();
			}
			TopicResponse re = (TopicResponse) r.getResponse();
			// Any other value, including "true", ends paging: the window goes back to 0 and 10 and
			// the footer is disabled.
			if (re.is_end.equals("false")) {
				firstindex = maxresult;
				maxresult += 10;
				listview.setPullLoadEnable(true);
			} else {
				firstindex = 0;
				maxresult = 10;
				listview.setPullLoadEnable(false);
			}
			is_end = re.is_end;
			list.addAll(re.list);
			adapter.getList(list);
			adapter.notifyDataSetChanged();
			onLoad();
			break;
		}
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// Errors only stop the spinners; the window is unchanged, so the next pull asks for the
		// same rows.
		onLoad();

	}

	@Override
	public void rePost(Request r) {
		onLoad();
	}

	@Override
	public void onRefresh() {
		firstindex = 0;
		maxresult = 10;
		HttpInit();
	}

	@Override
	public void onLoadMore() {
		if (is_end.equals("false")) {
			HttpInit();
		} else {
			// When no pages remain, the footer spinner is stopped at once and a short toast says
			// there is no more data.
			listview.stopLoadMore();
			Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
		}

	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position - 1 skips the header position of the list view.
		TopicData topicData = list.get(position - 1);
		Intent intent = new Intent(getActivity(), TheeOmDActivity.class);
		intent.putExtra("topicId", topicData.topicId);
		intent.putExtra("content", topicData.content);
		intent.putExtra("nickname", topicData.getNmes());
		intent.putExtra("img_url", topicData.img_url);
		intent.putExtra("createTime", topicData.createTime);
		intent.putExtra("headImg", topicData.headImg);
		startActivity(intent);

	}

}
