/*
 * Turns a response into a Handler message that carries only the content string from the response
 * JSON.
 */
package com.zendefen.about.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务条款：Bundle中content为条款内容（html）
 */
public class ServiceProductProtocolSyncListener extends ServiceSyncListener {

	public ServiceProductProtocolSyncListener(Handler handler) {
		super(handler);
	}

	@Override
	protected void send(int what, String respData) {
		// The message keeps the caller's what code. Both a missing field and unparseable JSON put
		// an empty string under content.
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		try {
			data.putString("content", new JSONObject(respData).optString("content", ""));
		} catch (JSONException e) {
			data.putString("content", "");
		}
		msg.setData(data);
		handler.sendMessage(msg);
	}

}
