/*
 * Handles the login reply. A code of "0" stores the session in Constants and replaces the calling
 * screen with the main frame. Any other reply, or one that fails to parse, is forwarded to the
 * Handler by the parent class.
 */
package com.zendefen.login.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.zendefen.common.Constants;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.thee.MainFrameActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果：成功时保存会话并进入主界面，其余结果交给界面的Handler
 */
public class ServiceLoginSyncListener extends ServiceSyncListener {
	private final static String TAG = "ServiceLoginSyncListener";
	private Activity activity;

	public ServiceLoginSyncListener(Activity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String respData) {
		try {
			JSONObject json = new JSONObject(respData);
			if ("0".equals(json.getString("code"))) {
				// Later requests read Constants.AUTH_ID as their auth_id parameter, so it is
				// stored before the main frame starts.
				Constants.AUTH_ID = json.getString("auth_id");
				Constants.userName = json.getString("username");
				Constants.username = Constants.userName;
				activity.startActivity(new Intent(activity, MainFrameActivity.class));
				activity.finish();
				// Returning here means the Handler gets no message for a successful login.
				return;
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		super.onSuccess(respData);
	}

}
