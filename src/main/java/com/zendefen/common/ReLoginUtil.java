/*
 * Opens LoginActivity with CLEAR_TOP, so if a login screen is already in the task, the activities
 * above it are finished.
 */
package com.zendefen.common;

import android.app.Activity;
import android.content.Intent;

import com.zendefen.login.activity.LoginActivity;

/**
 * 认证失败时重新登录
 */
public class ReLoginUtil {

	public static void reLogin(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
