/*
 * Caches the music category list as a JSON file through FileManager and turns the cached object
 * back into MusicCategory beans. Reading expects a category_list array whose entries each wrap a
 * music_category object holding type_id, name and slogan. Each category is given a drawable chosen
 * by its position in that array.
 */
package com.zendefen.music.bean;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.FileManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import xyk.com.R;

/**
 * 音乐分类json文件操作
 */
public class MusicCategoryJsonFile {
	private static final String TAG = "MusicCategoryJsonFile";
	private static final String FILE_NAME = "music_type.json";

	/**
	 * 类型列表流转换
	 * 
	 * @param json
	 * @return
	 */
	private static List<MusicCategory> analyzeJsonStr(JSONObject json) {
		// Any parse error ends the loop and is only logged, so the caller gets the categories read
		// before the bad entry, or an empty list.
		List<MusicCategory> list = new ArrayList<MusicCategory>();
		try {
			JSONArray ary = json.getJSONArray("category_list");
			int len = ary.length();
			for (int i = 0; i < len; i++) {
				// The entry index picks the image: the third entry (i = 2) gets music_category_1 +
				// 2.
				MusicCategory type = new MusicCategory();
				JSONObject obj = ary.getJSONObject(i).getJSONObject(
						"music_category");
				type.setId(obj.getString("type_id"));
				// consecutive drawable resource ids, one per category
				type.setImg(R.drawable.music_category_1 + i);
				type.setName(obj.getString("name"));
				type.setSlogan(obj.getString("slogan"));
				list.add(type);
			}
		} catch (Exception e) {
			Log.e(TAG, "" + e.getMessage(), e);
		}
		return list;
	}

	/**
	 * 从本地缓存读取类型列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<MusicCategory> readCategoryList(Context context) {
		JSONObject json = FileManager.readJson(context, FILE_NAME);
		// A missing or unreadable cache yields an empty list rather than null.
		if (json == null) {
			return new ArrayList<MusicCategory>();
		}
		return analyzeJsonStr(json);
	}

	/**
	 * 写入本地缓存
	 * 
	 * @param context
	 * @param json
	 */
	public static void writeCategoryList(Context context, JSONObject json) {
		FileManager.writeJson(context, FILE_NAME, json);
	}

}
