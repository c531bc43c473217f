/*
 * Implements AboutService by forwarding to BaseService.doAction with the code 3 and a fixed action
 * name.
 */
package com.zendefen.about.service;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public class AboutServiceImpl extends BaseService implements AboutService {
	private final static String TAG = "AboutServiceImpl";

	public AboutServiceImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void about(Map<String, String> params, ServiceSyncListener listener) {
		try {
			// A MAdaptorException is logged and not rethrown, so the caller gets no exception.
			super.doAction(3, "com.gkjy.mobile.service.UserCenterService$about", params, listener);
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
