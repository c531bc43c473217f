/*
 * Starts a login request from the supplied credentials and phone type. Each call builds a new
 * LoginServiceImpl for the stored activity and sends it a parameter map. A
 * ServiceLoginSyncListener, built from the same activity and handler, is the callback.
 */
package com.zendefen.common;

import android.app.Activity;
import android.os.Handler;

import com.zendefen.login.listener.ServiceLoginSyncListener;
import com.zendefen.login.service.LoginService;
import com.zendefen.login.service.LoginServiceImpl;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.HashMap;
import java.util.Map;

public class LoginUtil {

	private Activity context;
	private Handler handler;

	public LoginUtil(Activity context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 登陆操作
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param mobiletype
	 *            手机类型
	 */
	public void login(String username, String password, String mobiletype) {
		LoginService loginService = new LoginServiceImpl(context);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", username);
		params.put("password", password);
		params.put("mobiletype", mobiletype);
		// fromWhere always carries the same value as mobiletype.
		params.put("fromWhere", mobiletype); // 来源类型，同手机类型
		ServiceSyncListener listener = new ServiceLoginSyncListener(context,
				handler);
		loginService.login(params, listener);
	}

}
