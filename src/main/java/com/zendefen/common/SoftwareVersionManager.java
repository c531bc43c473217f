/*
 * Checks for an app update. update reads the installed versionCode and sends it, with the platform
 * name, as the checkVersion action through BaseService.doAction; the inline listener parses the
 * reply. When code is "0" and the server's versionCode is higher, notifyNewVersion posts a
 * notification whose tap opens the download URL. Failures are only logged.
 */
package com.zendefen.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.zendefen.gkjy.common.MAdaptorException;
import com.zendefen.madaptor.httpcommunication.BaseService;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import xyk.com.R;

/**
 * 软件自动更新：向服务器查询最新版本，比当前版本新时提示下载
 */
public class SoftwareVersionManager extends BaseService {
	private final static String TAG = "SoftwareVersionManager";

	public SoftwareVersionManager(Context ctx) {
		// Passing the application context means the stored context is not the caller's activity.
		super(ctx.getApplicationContext());
	}

	public void update() {
		final int current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("versionCode", "" + current);
		params.put("mobiletype", "android");
		try {
			super.doAction(3, "com.gkjy.mobile.service.UserCenterService$checkVersion", params,
					new ServiceSyncListener(null) {
						@Override
						public void onSuccess(String respData) {
							try {
								JSONObject json = new JSONObject(respData);
								if ("0".equals(json.getString("code"))
										&& Integer.parseInt(json.getString("versionCode")) > current) {
									notifyNewVersion(json.getString("versionName"), json.getString("url"));
								}
							} catch (Exception e) {
								Log.e(TAG, e.getMessage(), e);
							}
						}

						@Override
						public void onFailure(int code, String msg) {
							Log.i(TAG, "检查更新失败: " + msg);
						}
					});
		} catch (MAdaptorException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 通知栏提示新版本，点击后下载
	 */
	private void notifyNewVersion(String versionName, String url) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		// From API 26 a notification needs a channel; recreating a channel with an existing id
		// does not duplicate it, so this is repeated on each call.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(TAG, "版本更新",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(TAG);
		}
		PendingIntent pi = PendingIntent.getActivity(context, 0,
				new Intent(Intent.ACTION_VIEW, Uri.parse(url)), PendingIntent.FLAG_IMMUTABLE);
		// The launcher icon id doubles as the notification id, so a later notice replaces an
		// earlier one.
		nm.notify(R.drawable.ic_launcher, builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("发现新版本" + versionName).setContentText("点击下载更新")
				.setContentIntent(pi).setAutoCancel(true).build());
	}

}
