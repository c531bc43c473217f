/*
 * Requests the music category list through the inherited doAction transport and turns a JSON reply
 * into MusicCategory beans. musicCategory only sends the request with the given parameters and
 * listener. analyzeJsonStr is the separate parsing step: it saves the whole reply object through
 * MusicCategoryJsonFile, then builds one bean per entry of category_list.
 */
package com.zendefen.music.service;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.bean.MusicCategory;
import com.zendefen.music.bean.MusicCategoryJsonFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import xyk.com.R;

public class MusicCategoryServiceImpl  extends BaseService implements
		MusicCategoryService {
	private final static String TAG = "MusicCategoryServiceImpl";
	public MusicCategoryServiceImpl(Context ctx) {
		super(ctx);
	}
	@Override
	public void musicCategory(Map<String, Object> mapParas,
			ServiceSyncListener serviceSyncListener) {
		try {
			int methodType = 3;
			String controlUrl = "com.gkjy.mobile.service.MusicInterfaceService$musicCategory";
			super.doAction(methodType, controlUrl, mapParas, serviceSyncListener);
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	@Override
	public List<MusicCategory> analyzeJsonStr(String str) {
		List<MusicCategory> list = new ArrayList<MusicCategory>();
		try {
			JSONObject jsonObj = new JSONObject(str);
			// The raw object is written before category_list is read, so it is stored even when
			// that array is missing or malformed.
			MusicCategoryJsonFile.writeCategoryList(context, jsonObj);
			JSONArray categoryArray = jsonObj.getJSONArray("category_list");
			int size = categoryArray.length();
			MusicCategory category;
			JSONObject musicCategoryObj;
			// A missing key or a non-object element throws, ends the loop, and leaves the entries
			// built so far in the returned list.
			for (int i = 0; i < size; i++) {
				category = new MusicCategory();
				JSONObject categObj = categoryArray.getJSONObject(i);
				musicCategoryObj = categObj.getJSONObject("music_category");
				// getString throws when type_id, name or slogan is absent, so every field here is
				// required.
				category.setId(musicCategoryObj.getString("type_id"));
				// category images are consecutive drawable resource ids
				category.setImg(R.drawable.music_category_1 + i);
				category.setName(musicCategoryObj.getString("name"));
				category.setSlogan(musicCategoryObj.getString("slogan"));
				list.add(category);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "", e);
		}
		// Input that is not valid JSON gives an empty list, never null.
		return list;
	}

}
