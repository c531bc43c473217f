/*
 * Pages through one info type's list. When the end is reached, the scroll listener calls loadData
 * for the next page, which shows a footer and asks InfoListServiceImpl for that page.
 * handleMessage later gets the reply on this handler, appends the parsed items, and updates the
 * end flag and the header title. Call setTypeId before the first load.
 */
package com.zendefen.info.bean;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zendefen.common.BaseHandler;
import com.zendefen.common.ReLoginUtil;
import com.zendefen.info.adapter.InfoListAdapter;
import com.zendefen.info.service.InfoListServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接收一种资讯的列表，每页pageSize条，滑到底部时加载下一页
 */
public class InfoListHandler extends BaseHandler {
	private static final String TAG = "InfoListHandler";
	private TextView firstInfoTitle;
	private String typeId;
	private List<Info> infoList = new ArrayList<Info>();
	private InfoListAdapter adapter;
	/**
	 * The last page requested; the scroll listener asks for page+1.
	 */
	private int page = 0;
	/**
	 * True from loadData until handleMessage, so scrolling does not request the same page twice.
	 */
	private boolean loading = false;
	private boolean isEnd = false;

	public InfoListHandler(Activity context, ListView listView, TextView firstInfoTitle,
			int pageSize, ImageLoader imageLoader) {
		super(context, listView, pageSize);
		this.firstInfoTitle = firstInfoTitle;
		adapter = new InfoListAdapter(context, infoList, imageLoader);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 滑到底部时加载下一页
				if (!loading && !isEnd && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					// For example, 10 items with 7 visible from index 3 counts as the end, because
					// 3+7>=10.
					loadData(page + 1);
				}
			}
		});
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	@Override
	public void loadData(int page) {
		this.page = page;
		loading = true;
		listView.addFooterView(footer, null, false);
		new InfoListServiceImpl(context, this).infoList(typeId, page);
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared for every reply, errors included, so loading can start again.
		loading = false;
		listView.removeFooterView(footer);
		// what 0 carries the JSON reply in the respData string, -3 means the session must be
		// renewed, and any other value is ignored.
		if (msg.what == 0) {
			try {
				JSONObject json = new JSONObject(msg.getData().getString("respData"));
				JSONArray ary = json.getJSONArray("info_list");
				for (int i = 0; i < ary.length(); i++) {
					JSONObject obj = ary.getJSONObject(i).getJSONObject("info");
					Info info = new Info();
					info.id = obj.getString("id");
					info.title = obj.getString("title");
					info.img_url = obj.getString("img_url");
					info.content = obj.getString("content");
					info.created_date = obj.getString("created_date");
					infoList.add(info);
				}
				// When true, the scroll listener stops asking for more pages.
				isEnd = json.getBoolean("is_end");
				if (infoList.size() > 0) {
					// The header shows the title of the first item overall, not of the latest
					// page.
					firstInfoTitle.setText(infoList.get(0).getTitle());
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				Log.e(TAG, "" + e.getMessage(), e);
			}
		} else if (msg.what == -3) {
			ReLoginUtil.reLogin(context);
		}
	}

}
