/*
 * Adds nothing to ServiceSyncListener. It only hands the Handler to the base constructor for
 * collection-list requests.
 */
package com.zendefen.music.listener;

import android.os.Handler;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

/**
 * 我的收藏请求的结果：0成功（respData为音乐列表json），-3重新登录
 */
public class ServiceMyCollectionMusicSyncListener extends ServiceSyncListener {
	public ServiceMyCollectionMusicSyncListener(Handler handler) {
		super(handler);
	}
}
