/*
 * Only passes the Handler to ServiceSyncListener for category requests and adds no behaviour of
 * its own.
 */
package com.zendefen.music.listener;

import android.os.Handler;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

/**
 * 音乐分类请求的结果：0成功（respData为分类json），-3重新登录
 */
public class ServiceMusicCategorySyncListener extends ServiceSyncListener {
	public ServiceMusicCategorySyncListener(Handler handler) {
		super(handler);
	}
}
