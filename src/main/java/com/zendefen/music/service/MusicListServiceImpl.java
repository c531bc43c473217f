/*
 * Sends the two music-list requests through BaseService.doAction and parses the list JSON they
 * return into Music beans. Both public request methods share one private helper and differ only by
 * the service path string. An MAdaptorException from doAction is logged and not rethrown, so
 * callers see no error either way.
 */
package com.zendefen.music.service;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.bean.Music;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类下的音乐列表和推荐列表
 */
public class MusicListServiceImpl extends BaseService implements MusicListService {
	private final static String TAG = "MusicListServiceImpl";

	public MusicListServiceImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void musicList(Map<String, Object> mapParas, ServiceSyncListener serviceSyncListener) {
		action("com.gkjy.mobile.service.MusicInterfaceService$musicList", mapParas,
				serviceSyncListener);
	}

	@Override
	public void nominateList(Map<String, Object> mapParas, ServiceSyncListener serviceSyncListener) {
		action("com.gkjy.mobile.service.MusicInterfaceService$nominateList", mapParas,
				serviceSyncListener);
	}

	private void action(String controlUrl, Map<String, Object> mapParas,
			ServiceSyncListener serviceSyncListener) {
		try {
			super.doAction(3, controlUrl, mapParas, serviceSyncListener);
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public List<Music> analyzeJsonStr(String str) {
		List<Music> list = new ArrayList<Music>();
		// Any parse failure is logged, and the entries added before it are returned. A bad item
		// late in the array still gives a partial list, and an unparsable string gives an empty
		// list, never null.
		try {
			JSONArray ary = new JSONObject(str).getJSONArray("music_list");
			for (int i = 0; i < ary.length(); i++) {
				// Each array element wraps its fields in a nested "music" object, e.g.
				// {"music_list":[{"music":{...}}]}.
				JSONObject obj = ary.getJSONObject(i).getJSONObject("music");
				Music m = new Music();
				m.setMusicId(obj.getString("music_id"));
				m.setTypeId(obj.getString("type_id"));
				m.setName(obj.getString("name"));
				m.setSize(obj.getDouble("size"));
				m.setPraise(obj.getInt("praise"));
				m.setTime(obj.getDouble("play_time"));
				m.setDownloadCount(obj.getInt("download_count"));
				m.setUrl(obj.getString("url"));
				// price is the only optional field. optDouble gives NaN when it is absent, while
				// every other field throws and ends the loop.
				m.setPrice(obj.optDouble("price"));
				list.add(m);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "", e);
		}
		return list;
	}
}
