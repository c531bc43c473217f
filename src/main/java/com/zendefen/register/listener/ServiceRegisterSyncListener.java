/*
 * Passes the Handler to ServiceSyncListener for registration requests and adds no behaviour of its
 * own.
 */
package com.zendefen.register.listener;

import android.os.Handler;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

/**
 * 注册结果：0成功，-4该账户已经注册
 */
public class ServiceRegisterSyncListener extends ServiceSyncListener {

	public ServiceRegisterSyncListener(Handler handler) {
		super(handler);
	}

}
