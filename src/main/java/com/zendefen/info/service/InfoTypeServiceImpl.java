/*
 * Forwards the caller's parameter map unchanged to the server's info-type action; the reply, or a
 * failure, reaches the caller through the listener.
 */
package com.zendefen.info.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public class InfoTypeServiceImpl extends BaseService implements InfoTypeService {
	private final static String TAG = "InfoTypeServiceImpl";

	public InfoTypeServiceImpl(Context ctx, Handler handler) {
		super(ctx);
	}

	@Override
	public void infoTypeList(Map<String, Object> mapParas,
			ServiceSyncListener serviceSyncListener) {
		try {
			super.doAction(3, "com.gkjy.mobile.service.InfoService$infoTypeList",
					mapParas, serviceSyncListener);
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
