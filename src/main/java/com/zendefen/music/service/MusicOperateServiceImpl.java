/*
 * Implements collect, like and buy as one BaseService call each, building the service path by
 * appending the method name to a fixed prefix. For example, praiseMusic targets the path ending in
 * "$praiseMusic". An MAdaptorException thrown by doAction is logged and not passed on, so callers
 * get no exception.
 */
package com.zendefen.music.service;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

/**
 * 收藏、点赞、购买音乐
 */
public class MusicOperateServiceImpl extends BaseService implements MusicOperateService {
	private final static String TAG = "MusicOperateServiceImpl";

	public MusicOperateServiceImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void collectMusic(Map<String, Object> mapParas, ServiceSyncListener serviceSyncListener) {
		action("collectMusic", mapParas, serviceSyncListener);
	}

	@Override
	public void praiseMusic(Map<String, Object> mapParas, ServiceSyncListener serviceSyncListener) {
		action("praiseMusic", mapParas, serviceSyncListener);
	}

	@Override
	public void buyMusic(Map<String, Object> mapParas, ServiceSyncListener serviceSyncListener) {
		action("buyMusic", mapParas, serviceSyncListener);
	}

	private void action(String method, Map<String, Object> mapParas,
			ServiceSyncListener serviceSyncListener) {
		try {
			// The method argument is joined into the path unchecked, so it must match the
			// server-side method name exactly.
			super.doAction(3, "com.gkjy.mobile.service.MusicInterfaceService$" + method, mapParas,
					serviceSyncListener);
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
}
