/*
 * Contract for requesting the user's collected tracks through a ServiceSyncListener and parsing
 * the JSON reply into Music objects.
 */
package com.zendefen.music.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.bean.Music;

import java.util.List;
import java.util.Map;

public interface MyCollectionMusicService {
	void getMyCollectionMusic(Map mapParas, ServiceSyncListener serviceSyncListener);

	List<Music> analyzeJsonStr(String str);
}
