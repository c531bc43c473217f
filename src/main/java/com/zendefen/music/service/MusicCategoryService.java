/*
 * Contract for fetching music categories asynchronously through a ServiceSyncListener and for
 * turning the returned JSON string into MusicCategory objects.
 */
package com.zendefen.music.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.bean.MusicCategory;

import java.util.List;
import java.util.Map;

public interface MusicCategoryService {
	void musicCategory(Map<String, Object> mapParas, ServiceSyncListener serviceSyncListener);

	List<MusicCategory> analyzeJsonStr(String str);
}
