/*
 * Sends one action to the server. It checks connectivity, wraps the action name and parameters in
 * a JSON body, posts it from a background task, and gives the reply's "data" object to the
 * listener on the UI thread.
 */
package com.zendefen.madaptor.httpcommunication;

import android.content.Context;
import android.os.AsyncTask;

import com.dalvozo.net.HttpEngine;
import com.dalvozo.net.NetManager;
import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.common.Contants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 所有ServiceImpl的父类：把参数以{"actionName","parameters"}发给服务器，结果交给监听器
 */
public class BaseService {

	protected Context context;

	public BaseService(Context ctx) {
		this.context = ctx;
	}

	protected void doAction(int methodType, String controlUrl, Map params,
			final ServiceSyncListener listener) throws MAdaptorException {
		if (!NetManager.getNetWorkStatus(context)) {
			// Without a network the listener is called at once, on the caller's thread, and
			// nothing is sent.
			listener.onFailure(-1, "没有网络");
			return;
		}
		final JSONObject body = new JSONObject();
		try {
			body.put("actionName", controlUrl);
			body.put("parameters", new JSONObject(params));
		} catch (JSONException e) {
			throw new MAdaptorException(e.getMessage());
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... arg0) {
				String result = HttpEngine.doJsonPost("http://" + Contants.ip
						+ "/ServiceServlet", body.toString());
				try {
					// Only the "data" object is passed on: for {"data":{"code":"0"}} the listener
					// receives {"code":"0"}. A null reply, bad JSON or a missing "data" all become
					// null.
					return new JSONObject(result).getJSONObject("data").toString();
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(String respData) {
				if (respData == null) {
					listener.onFailure(-1, "网络连接失败");
				} else {
					listener.onSuccess(respData);
				}
			}
		}.execute();
	}

}
