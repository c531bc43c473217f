/*
 * Requests the user's collected music through the inherited doAction transport and parses a JSON
 * reply into Music beans. getMyCollectionMusic only sends the request. analyzeJsonStr saves the
 * whole reply through MyCollectJsonFile, then reads each music_list entry's nested music object.
 */
package com.zendefen.music.service;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.bean.Music;
import com.zendefen.music.bean.MyCollectJsonFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectionMusicServiceImpl extends BaseService implements
		MyCollectionMusicService {
	private final static String TAG = "MyCollectionMusicServiceImpl";
	public MyCollectionMusicServiceImpl(Context ctx) {
		super(ctx);
	}
	@Override
	public void getMyCollectionMusic(Map mapParas,
			ServiceSyncListener serviceSyncListener) {
		try {
			int methodType = 3;
			String controlUrl ="com.gkjy.mobile.service.MusicInterfaceService$myCollection";
			super.doAction(methodType, controlUrl, mapParas, serviceSyncListener);
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	@Override
	public List<Music> analyzeJsonStr(String str) {
		List<Music> list = new ArrayList<Music>();
		try {
			JSONObject jsonObj = new JSONObject(str);
			// Writing happens before music_list is read, so the reply is saved even if parsing
			// fails afterwards.
			MyCollectJsonFile.writeCollectList(context, jsonObj);
			JSONArray collectionArray = jsonObj
					.getJSONArray("music_list");
			int size = collectionArray.length();
			Music music;
			JSONObject musicObj;
			// Any required key missing from an entry throws, stopping the loop with the earlier
			// entries kept in the list.
			for (int i = 0; i < size; i++) {
				music = new Music();
				JSONObject collentObj = collectionArray.getJSONObject(i);
				musicObj = collentObj.getJSONObject("music");
				music.setMusicId(musicObj.getString("music_id"));
				music.setName(musicObj.getString("name"));
				music.setSize(musicObj.getDouble("size"));
				music.setPraise(musicObj.getInt("praise"));
				music.setTime(musicObj.getDouble("play_time"));
				music.setDownloadCount(musicObj.getInt("download_count"));
				music.setUrl(musicObj.getString("url"));
				// price is the only optional field; optDouble yields NaN when it is absent, while
				// the other getters throw.
				music.setPrice(musicObj.optDouble("price"));
				list.add(music);
			}
		} catch (Exception e) {
			// Only the message is logged here, without the throwable, so no stack trace appears.
			Log.e(TAG, e.getMessage() + "");
		}
		// Unparseable input gives an empty list rather than null.
		return list;
	}

}
