/*
 * A ServiceSyncListener for info type requests; it only passes its Handler on to the base class.
 */
package com.zendefen.info.listener;

import android.os.Handler;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

/**
 * 资讯种类的返回：what 0 为成功，-3 为需重新登录
 */
public class ServiceInfoTypeSyncListener extends ServiceSyncListener {

	public ServiceInfoTypeSyncListener(Handler handler) {
		super(handler);
	}

}
