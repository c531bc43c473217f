/*
 * Turns server replies into Handler messages: what is the reply's code, and the Bundle carries the
 * JSON under "respData". The class has no abstract methods, so callers create an empty anonymous
 * subclass to get this default forwarding.
 */
package com.zendefen.madaptor.httpcommunication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把服务器的返回交给界面的Handler：what为返回码，Bundle中respData为返回的json
 */
public abstract class ServiceSyncListener {

	protected Handler handler;

	public ServiceSyncListener(Handler handler) {
		this.handler = handler;
	}

	public void onSuccess(String respData) {
		int code;
		try {
			code = Integer.parseInt(new JSONObject(respData).getString("code"));
		} catch (JSONException e) {
			// A missing or non-numeric "code" is reported as -1, the same what that network
			// failures use.
			code = -1;
		} catch (NumberFormatException e) {
			code = -1;
		}
		send(code, respData);
	}

	public void onFailure(int code, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", "" + code);
			json.put("msg", msg);
		} catch (JSONException e) {
		}
		send(code, json.toString());
	}

	protected void send(int what, String respData) {
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putString("respData", respData);
		msg.setData(data);
		handler.sendMessage(msg);
	}

}
