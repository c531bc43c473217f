/*
 * Paged list of knowledge categories with pull-to-refresh and pull-to-load-more; tapping a row
 * opens SAActivity for that category. Every page request uses the same ADD_KNOWLEDGE type. where
 * holds the offset of the last page asked for: 0 means the reply replaces the list, and a larger
 * value means it is appended. is_end from each reply turns load-more off, and onLoad hands the
 * list to the adapter and stops both pull indicators.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.KnowledgeAction;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.gkjy.common.SystemMenu;
import com.zendefen.response.KnowledgeResponse;
import com.zendefen.thee.adapter.KnowledgeAdapter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class KnowledgeActivity extends Activity implements View.OnClickListener,
		NetObserver, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private ImageView title_img;
	private List<KnowledgeResponse.KnowledgeData> lists;
	private NetManager netManager;
	private KnowledgeAdapter adapter;
	private XListView listView;
	/**
	 * Offset of the most recent page request, in items, stepped by Constants.pageSize.
	 */
	private int where = 0;
	private boolean is_end = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge);
		init();
	}

	public void init() {
		title_img = (ImageView) findViewById(R.id.frame_title_bar_img);
		listView = (XListView) findViewById(R.id.KnowledgeActivity_listviewa);

		title_img.setOnClickListener(this);

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		lists = new ArrayList<KnowledgeResponse.KnowledgeData>();// 传过来的值
		adapter = new KnowledgeAdapter(KnowledgeActivity.this);// 适配器
		listView.setAdapter(adapter);

		netManager = NetManager.getManager();// 请求的开头
		KnowledgeAction saaAction = new KnowledgeAction("0", Constants.pageSizeText);// 请求对应的类名
		KnowledgeResponse response = new KnowledgeResponse();// 返回对应的类,（返回数据的实体类）
		Request request = new Request(saaAction, response, Const.ADD_KNOWLEDGE);// 构造请求
		netManager.excute(request, KnowledgeActivity.this, KnowledgeActivity.this);// 发送请求
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame_title_bar_img:
			// 菜单
			SystemMenu sm = new SystemMenu(KnowledgeActivity.this);
			sm.showMenu();
			break;

		default:
			break;
		}
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.ADD_KNOWLEDGE:
			// where is 0 after the first load or a refresh, so the old rows are dropped here, when
			// the reply arrives, not when the refresh starts.
			if (where == 0) {
				lists.clear();
				is_end = false;
				listView.setPullLoadEnable(true);
			}

			KnowledgeResponse knowledgeResponse = (KnowledgeResponse) r
					.getResponse();
			// A true is_end disables load-more; a later refresh re-enables it in the block above.
			is_end = knowledgeResponse.is_end;

			if (is_end) {
				listView.setPullLoadEnable(false);
			}

			// On a nonzero code nothing is appended, but onLoad still runs so the pull indicators
			// stop.
			if (knowledgeResponse.code == 0) {
				lists.addAll(knowledgeResponse.datas);
			} else {
				Toast.makeText(this, knowledgeResponse.msg, Toast.LENGTH_SHORT)
						.show();
			}
			onLoad();
			break;
		}

	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// A page that failed is asked for again at the same offset by the next load-more.
		if (where > 0) {
			where = where - Constants.pageSize;
		}
		// Stops the indicators even on failure; a failed refresh keeps where at 0 and leaves the
		// current rows in place.
		onLoad();
	}

	@Override
	public void rePost(Request r) {

	}

	/**
	 * 下拉刷新方法
	 */
	@Override
	public void onRefresh() {
		where = 0;
		netManager = NetManager.getManager();
		KnowledgeAction saaAction = new KnowledgeAction("0", Constants.pageSizeText);
		KnowledgeResponse response = new KnowledgeResponse();
		Request request = new Request(saaAction, response,
				Const.ADD_KNOWLEDGE);
		netManager.excute(request, KnowledgeActivity.this,
				KnowledgeActivity.this);
	}

	/**
	 * 上拉加载方法
	 */
	@Override
	public void onLoadMore() {
		// The offset is raised before the request: with a page size of 10, successive load-mores
		// ask for 10, 20, 30.
		if (!is_end) {
			where = where + Constants.pageSize;
			netManager = NetManager.getManager();
			// The offset goes out as where, with the same page size as the first page.
			KnowledgeAction saaAction = new KnowledgeAction(where + "", Constants.pageSizeText);
			KnowledgeResponse response = new KnowledgeResponse();
			Request request = new Request(saaAction, response,
					Const.ADD_KNOWLEDGE);
			netManager.excute(request, KnowledgeActivity.this,
					KnowledgeActivity.this);
		}
	}

	private void onLoad() {
		// lists itself is handed over on every load, so the rows show whatever it holds when
		// notifyDataSetChanged runs.
		adapter.getList(lists);
		adapter.notifyDataSetChanged();
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(KnowledgeActivity.this, SAActivity.class);
		// The list position is shifted by one, so position 1 maps to the first entry of lists.
		intent.putExtra("Name", lists.get(position - 1).type_name);
		intent.putExtra("type_id", lists.get(position - 1).type_id);
		startActivity(intent);
	}

	/**
	 * 手机上的返回键
	 */
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key acts only through exitBy2Click.
		GlobalApplication.exitBy2Click(this); // 调用双击退出函数
	}
}
