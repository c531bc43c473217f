/*
 * Stores the user's collected music list as a JSON file and reads it back as Music beans. Parsing
 * expects a music_list array whose entries each wrap a music object. deleteCollectList removes the
 * cache, which the class notes is needed when the user changes.
 */
package com.zendefen.music.bean;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.FileManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectJsonFile {
	private static final String TAG = "MyCollectJsonFile";
	private static final String FILE_NAME = "my_collect.json";

	/**
	 * 音乐
	 * 
	 * @param json
	 * @return
	 */
	private static List<Music> analyzeJsonStr(JSONObject json) {
		// Every field except price is read with a getter that throws when the key is missing or
		// has the wrong type. The exception is caught below, so parsing stops and the list holds
		// only the entries before it.
		List<Music> list = new ArrayList<Music>();
		try {
			JSONArray ary = json.getJSONArray("music_list");
			int len = ary.length();
			for (int i = 0; i < len; i++) {
				Music m = new Music();
				JSONObject obj = ary.getJSONObject(i).getJSONObject("music");
				m.setMusicId(obj.getString("music_id"));
				m.setName(obj.getString("name"));
				m.setSize(obj.getDouble("size"));
				m.setPraise(obj.getInt("praise"));
				m.setTime(obj.getDouble("play_time"));
				m.setDownloadCount(obj.getInt("download_count"));
				m.setUrl(obj.getString("url"));
				// optDouble returns NaN when price is absent, so a missing price does not stop
				// parsing.
				m.setPrice(obj.optDouble("price"));
				list.add(m);
			}
		} catch (Exception e) {
			Log.e(TAG, "" + e.getMessage());
		}
		return list;
	}

	/**
	 * 从本地缓存读取音乐列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<Music> readCollectList(Context context) {
		JSONObject json = FileManager.readJson(context, FILE_NAME);
		// No cached file gives an empty list, never null.
		if (json == null) {
			return new ArrayList<Music>();
		}
		return analyzeJsonStr(json);
	}

	/**
	 * 写入本地缓存
	 * 
	 * @param context
	 * @param json
	 */
	public static void writeCollectList(Context context, JSONObject json) {
		FileManager.writeJson(context, FILE_NAME, json);
	}

	/**
	 * 如果用户切换，则需要移除此文件
	 * 
	 * @param context
	 */
	public static void deleteCollectList(Context context) {
		FileManager.deleteJson(context, FILE_NAME);
	}

}
