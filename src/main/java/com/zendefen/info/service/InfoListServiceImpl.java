/*
 * Requests one page of the info list for a type and lets the server's reply reach the given
 * InfoListHandler as a Handler message. Paging is by offset: the page number times the handler's
 * page size becomes firstindex, and the page size becomes maxresult.
 */
package com.zendefen.info.service;

import android.app.Activity;
import android.util.Log;

import com.zendefen.common.Constants;
import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.info.bean.InfoListHandler;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.HashMap;
import java.util.Map;

public class InfoListServiceImpl extends BaseService implements InfoListService {
	private final static String TAG = "InfoListServiceImpl";
	private InfoListHandler handler;

	public InfoListServiceImpl(Activity ctx, InfoListHandler handler) {
		super(ctx);
		this.handler = handler;
	}

	@Override
	public void initInfoList(String typeId) {
		infoList(typeId, 0);
	}

	@Override
	public void infoList(String typeId, int page) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("auth_id", Constants.AUTH_ID);
		params.put("type_id", typeId);
		// This is an offset, not a page number: page 2 with a page size of 10 sends firstindex
		// "20" and maxresult "10".
		params.put("firstindex", "" + page * handler.getPageSize());
		params.put("maxresult", "" + handler.getPageSize());
		try {
			super.doAction(3, "com.gkjy.mobile.service.InfoService$infoList", params,
					new ServiceSyncListener(handler) {
					});
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
