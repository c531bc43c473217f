/*
 * Hands the parameter map and listener to BaseService.doAction under the
 * UserCenterService$updateUserinfo action name. A MAdaptorException is only logged under TAG and
 * not rethrown, so the caller sees no exception.
 */
package com.zendefen.user.service;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public class UserinfoUpdateServiceImpl extends BaseService implements UserinfoUpdateService {
	private final static String TAG = "UserinfoUpdateServiceImpl";

	public UserinfoUpdateServiceImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void updateUserinfo(Map<Object, Object> params, ServiceSyncListener listener) {
		try {
			super.doAction(3, "com.gkjy.mobile.service.UserCenterService$updateUserinfo", params, listener);
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
