/*
 * Builds the music category grid page. getView inflates the layout, binds a grid adapter to the
 * shared categoryList, then fills that list. It first reads a locally stored category list. Only
 * when that is empty and nothing is loaded yet does it ask the category service, whose listener
 * posts the result to the handler. Either way the merged list is also pushed to the current
 * MusicPlayView so it can show category titles. releaseResources ends the handler's use.
 */
package com.zendefen.page.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.ReLoginUtil;
import com.zendefen.gkjy.common.SystemMenu;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.adapter.MusicCategoryAdapter;
import com.zendefen.music.bean.MusicCategory;
import com.zendefen.music.bean.MusicCategoryJsonFile;
import com.zendefen.music.listener.MusicCategoryOnItemClickListener;
import com.zendefen.music.listener.ServiceMusicCategorySyncListener;
import com.zendefen.music.service.MusicCategoryService;
import com.zendefen.music.service.MusicCategoryServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyk.com.R;

public class MusicCategoryView {
	private Activity context;
	// 主内容
	private GridView musicType;
	/**
	 * The adapter holds categoryList itself, so adding items to the list and calling
	 * notifyDataSetChanged is enough to refresh the grid.
	 */
	private MusicCategoryAdapter gridAdapter;
	public List<MusicCategory> categoryList;
	private SystemMenu sm;
	/**
	 * Only assigned in initData when a network request is made. The handler's code-0 branch parses
	 * with it, so that branch only works after such a request.
	 */
	private MusicCategoryService service;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// -3 sends the user to log in again. 0 carries the response text under "respData".
			// Other codes are ignored.
			if (msg.what == -3) {
				ReLoginUtil.reLogin(context);
			} else if (msg.what == 0) {
				Bundle data = msg.getData();
				String responseStr = data.getString("respData");

				List<MusicCategory> list = service.analyzeJsonStr(responseStr);
				// The parsed batch is appended only when categoryList lacks at least one of its
				// items, judged by MusicCategory.equals. When every item is already present,
				// nothing is added.
				if (!categoryList.containsAll(list)) {
					categoryList.addAll(list);
				}

				if (gridAdapter != null) {
					gridAdapter.notifyDataSetChanged();
				}

				// Assumes a MusicPlayView has been constructed, because instance is only assigned
				// in its constructor.
				MusicPlayView.instance.setTextViewTitle(categoryList);
			}

		}

	};

	public MusicCategoryView(Activity context) {
		this.context = context;
		categoryList = new ArrayList<MusicCategory>();
	}

	/**
	 * initView must run before initData so gridAdapter exists when initData notifies it. Without
	 * that order the null check would skip the refresh.
	 */
	public View getView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.music_type, null);

		initView(view);
		initData();
		addListener(view);
		return view;
	}

	private void initView(View layout) {
		musicType = (GridView) layout.findViewById(R.id.musicCategoryGridView);

		gridAdapter = new MusicCategoryAdapter(context, categoryList);
		musicType.setAdapter(gridAdapter);

		// The menu trigger is looked up on the Activity's own layout, not the inflated view. A new
		// SystemMenu is created on each click and kept in sm so hideMenu can close it.
		LinearLayout systemMenu = (LinearLayout) context
				.findViewById(R.id.llMusicTitleLeftImg);
		systemMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sm = new SystemMenu(context);
				sm.showMenu();
			}
		});
	}

	private void initData() {
		List<MusicCategory> list = MusicCategoryJsonFile
				.readCategoryList(context);
		// A non-empty local list is used as-is and no request is sent. An empty one triggers a
		// request only if nothing has been loaded into categoryList yet, so repeated getView calls
		// do not refetch.
		if (list.size() > 0) {
			if (!categoryList.containsAll(list)) {
				categoryList.addAll(list);
			}

			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
			}
			MusicPlayView.instance.setTextViewTitle(categoryList);
		} else {
			if (categoryList.size() == 0) {
				Map<String, Object> params = new HashMap<String, Object>();
				// The request carries the auth id as its only parameter. The listener wraps this
				// handler so the service result arrives on the thread that created it.
				params.put("auth_id", Constants.AUTH_ID);
				ServiceSyncListener listener = new ServiceMusicCategorySyncListener(
						handler);

				service = new MusicCategoryServiceImpl(context);
				service.musicCategory(params, listener);
			}
		}

	}

	/**
	 * Normally musicType is already set by initView. The lookup here only matters if addListener
	 * is called without it.
	 */
	private void addListener(View layout){
		if (musicType == null) {
			musicType = (GridView) layout
					.findViewById(R.id.musicCategoryGridView);
		}
		MusicCategoryOnItemClickListener listener = new MusicCategoryOnItemClickListener(
				context);
		musicType.setOnItemClickListener(listener);

	}

	/**
	 * Call this last. After the handler is set to null, any later message handling or request
	 * callback has no handler to use.
	 */
	public void releaseResources() {
		GlobalApplication.removeActivity(context);
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
	
	public void hideMenu(){
		if(sm != null){
			sm.hideMenu();
		}
	}
}
