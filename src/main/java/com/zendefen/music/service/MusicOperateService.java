/*
 * Contract for three server actions on a track (collect, like and buy), each taking request
 * parameters and reporting its result through a ServiceSyncListener.
 */
package com.zendefen.music.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public interface MusicOperateService {
	void collectMusic(Map<String, Object> mapParas, ServiceSyncListener serviceSyncListener);

	void praiseMusic(Map<String, Object> mapParas, ServiceSyncListener serviceSyncListener);

	void buyMusic(Map<String, Object> mapParas, ServiceSyncListener serviceSyncListener);
}
