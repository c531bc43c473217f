/*
 * Posts a URL-encoded mobile and content form to the SMS gateway on an AsyncTask thread. It
 * returns the HTTP status, or -1 on any exception.
 */
package com.zendefen.common.sms;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 通过短信网关发送短信
 */
public class QxtSMSAsyncTask extends AsyncTask<String, Void, Integer> {
	private final static String TAG = "QxtSMSAsyncTask";
	// 短信网关地址
	public static String gateway = "http://www.service.example:8090/sms/send";

	public static void send(String mobile, String content) {
		// params[0] is the mobile number and params[1] the message text, in that order.
		new QxtSMSAsyncTask().execute(mobile, content);
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(gateway).openConnection();
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(("mobile=" + URLEncoder.encode(params[0], "UTF-8") + "&content="
					+ URLEncoder.encode(params[1], "UTF-8")).getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			// For error statuses, getInputStream throws, which lands in the catch and returns -1.
			InputStream in = conn.getInputStream();
			in.close();
			return status;
		} catch (Exception e) {
			Log.e(TAG, "短信发送失败: " + e.getMessage());
			return -1;
		}
	}

}
