/*
 * Forwards results as ServiceSyncListener does, except that send turns a what of 0 into 1; every
 * other code passes through unchanged.
 */
package com.zendefen.user.listener;

import android.os.Handler;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

/**
 * 修改用户信息结果：成功时what为1
 */
public class ServiceUserInfoUpdateSyncListener extends ServiceSyncListener {

	public ServiceUserInfoUpdateSyncListener(Handler handler) {
		super(handler);
	}

	@Override
	protected void send(int what, String respData) {
		super.send(what == 0 ? 1 : what, respData);
	}

}
