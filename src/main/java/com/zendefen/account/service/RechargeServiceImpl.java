/*
 * Implements RechargeService by forwarding to BaseService.doAction with the code 3 and the
 * AccountService recharge action name.
 */
package com.zendefen.account.service;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public class RechargeServiceImpl extends BaseService implements RechargeService {
	private final static String TAG = "RechargeServiceImpl";

	public RechargeServiceImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void recharge(Map<String, Object> params, ServiceSyncListener listener) {
		try {
			// A MAdaptorException is logged and not rethrown, so the caller gets no exception.
			super.doAction(3, "com.gkjy.mobile.service.AccountService$recharge", params, listener);
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
