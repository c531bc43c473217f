/*
 * Parses the info type list from JSON and caches it in the app's private info_type.json file
 * through FileManager.
 */
package com.zendefen.info.bean;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.FileManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯种类json文件操作
 */
public class InfoTypeJsonFile {
	private static final String TAG = "InfoTypeJsonFile";
	private static final String FILE_NAME = "info_type.json";

	/**
	 * 类型列表流转换
	 */
	public static List<InfoType> analyzeJsonStr(JSONObject json) {
		// Expects type_list entries that each wrap an info_type object with type_id, type_name and
		// img_url.
		List<InfoType> list = new ArrayList<InfoType>();
		try {
			JSONArray ary = json.getJSONArray("type_list");
			for (int i = 0; i < ary.length(); i++) {
				JSONObject obj = ary.getJSONObject(i).getJSONObject("info_type");
				InfoType type = new InfoType();
				type.typeId = obj.getString("type_id");
				type.typeName = obj.getString("type_name");
				type.imgUrl = obj.getString("img_url");
				list.add(type);
			}
		} catch (Exception e) {
			// Parsing stops at the first bad entry, but the types parsed before it are still
			// returned.
			Log.e(TAG, "" + e.getMessage(), e);
		}
		return list;
	}

	/**
	 * 本地缓存的类型列表，没有时为null
	 */
	public static String getInfoTypeAsString(Context context) {
		JSONObject json = FileManager.readJson(context, FILE_NAME);
		// Null when the file is missing or is not valid JSON.
		return json == null ? null : json.toString();
	}

	/**
	 * 写入本地缓存
	 */
	public static void writeCategoryList(Context context, JSONObject json) {
		FileManager.writeJson(context, FILE_NAME, json);
	}

}
