/*
 * Submits feedback through BaseService.doAction under a fixed remote service name. An
 * MAdaptorException is only logged, so the caller gets no failure signal from this method.
 */
package com.zendefen.feedback.service;

import android.content.Context;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public class FeedbackServiceImpl extends BaseService implements FeedbackService {
	private final static String TAG = "FeedbackServiceImpl";

	public FeedbackServiceImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void feedback(Map<String, Object> params, ServiceSyncListener listener) {
		try {
			super.doAction(3, "com.gkjy.mobile.service.UserCenterService$feedback", params, listener);
		} catch (MAdaptorException e) {
			// The listener is not told of this failure here.
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
