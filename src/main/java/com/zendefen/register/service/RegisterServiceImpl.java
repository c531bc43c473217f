/*
 * Sends the registration parameters to the user-center register path through BaseService.doAction.
 * An MAdaptorException is logged and not rethrown, so register returns normally either way.
 */
package com.zendefen.register.service;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public class RegisterServiceImpl extends BaseService implements RegisterService {
	private final static String TAG = "RegisterServiceImpl";

	public RegisterServiceImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void register(Map<String, Object> params, ServiceSyncListener listener) {
		try {
			super.doAction(3, "com.gkjy.mobile.service.UserCenterService$register", params, listener);
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
