/*
 * Sends the caller's login parameters to the server's login action and leaves the reply to the
 * given listener.
 */
package com.zendefen.login.service;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public class LoginServiceImpl extends BaseService implements LoginService {
	private final static String TAG = "LoginServiceImpl";

	public LoginServiceImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void login(Map<String, Object> params, ServiceSyncListener listener) {
		try {
			super.doAction(3, "com.gkjy.mobile.service.UserCenterService$login", params, listener);
		} catch (MAdaptorException e) {
			// Only JSON conversion of the parameters fails this way, and the listener then gets no
			// message.
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
