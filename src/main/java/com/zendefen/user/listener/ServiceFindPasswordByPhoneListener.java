/*
 * Adds no behaviour to ServiceSyncListener; the constructor only hands the given Handler to it for
 * results.
 */
package com.zendefen.user.listener;

import android.os.Handler;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

/**
 * 找回密码结果：0成功，-5用户名不存在
 */
public class ServiceFindPasswordByPhoneListener extends ServiceSyncListener {

	public ServiceFindPasswordByPhoneListener(Handler handler) {
		super(handler);
	}

}
