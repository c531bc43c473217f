/*
 * Builds the collection page. getView inflates the list, then shows the cached collection when it
 * has entries and asks the server otherwise. Server replies arrive on the Handler: code 0 parses
 * the response and shows it, and -3 starts re-login. musicList always holds the list bound to the
 * adapter, so item clicks index into it. getView must run before any reply arrives, because show
 * uses listView.
 */
package com.zendefen.page.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.ReLoginUtil;
import com.zendefen.music.adapter.MyCollectAdapter;
import com.zendefen.music.bean.Music;
import com.zendefen.music.bean.MyCollectJsonFile;
import com.zendefen.music.listener.ServiceMyCollectionMusicSyncListener;
import com.zendefen.music.service.MyCollectionMusicService;
import com.zendefen.music.service.MyCollectionMusicServiceImpl;
import com.zendefen.page.activity.SlidingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyk.com.R;

/**
 * 我的收藏页面：先读本地缓存，没有则向服务器取；点一首即播放
 */
public class MyCollectView {
	private Activity context;
	private ListView listView;
	private List<Music> musicList;

	/**
	 * The Handler is bound to the thread that builds this object, so replies are handled there.
	 * Codes other than 0 and -3 are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -3) {
				ReLoginUtil.reLogin(context);
			} else if (msg.what == 0) {
				MyCollectionMusicService service = new MyCollectionMusicServiceImpl(context);
				// The JSON body is read from the message's Bundle under the key "respData".
				show(service.analyzeJsonStr(msg.getData().getString("respData")));
			}
		}
	};

	public MyCollectView(Activity context) {
		this.context = context;
	}

	public View getView() {
		View view = LayoutInflater.from(context).inflate(R.layout.my_collect_view, null);
		listView = (ListView) view.findViewById(R.id.lvMyCollect);
		// A click plays the item at the same position in musicList, which show sets together with
		// the adapter.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				((SlidingActivity) context).play(musicList.get(position));
			}
		});
		view.findViewById(R.id.btnRefreshCollect).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				refresh();
			}
		});
		List<Music> list = MyCollectJsonFile.readCollectList(context);
		// An empty cache, for example after refresh deletes it, falls through to a server request.
		if (list.size() > 0) {
			show(list);
		} else {
			request();
		}
		return view;
	}

	private void show(List<Music> list) {
		musicList = list;
		listView.setAdapter(new MyCollectAdapter(context, list, true));
	}

	private void request() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("auth_id", Constants.AUTH_ID);
		params.put("username", Constants.userName);
		MyCollectionMusicService service = new MyCollectionMusicServiceImpl(context);
		service.getMyCollectionMusic(params, new ServiceMyCollectionMusicSyncListener(handler));
	}

	/**
	 * 删除缓存，重新向服务器取
	 */
	public void refresh() {
		MyCollectJsonFile.deleteCollectList(context);
		request();
	}

	public void releaseResources() {
		GlobalApplication.removeActivity(context);
		// Dropping queued messages stops a late reply from updating a released page.
		handler.removeCallbacksAndMessages(null);
	}

	public void hideMenu() {
	}
}
