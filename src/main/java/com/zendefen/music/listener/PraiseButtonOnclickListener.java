/*
 * Likes the track now current in the shared play queue and turns the server's result code into a
 * Handler message. Codes 0, -4 and -3 go through the base listener's send, with 0 renamed to 8.
 * Every other code is posted straight to the Handler as what -8, with the server's "msg" text as
 * obj.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zendefen.common.Constants;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.bean.Music;
import com.zendefen.music.service.MusicOperateServiceImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 给当前音乐点赞：成功8，已赞过-4，-3重新登录，其他-8（obj为服务器的提示）
 */
public class PraiseButtonOnclickListener implements View.OnClickListener {
	private Activity context;
	private Handler handler;

	public PraiseButtonOnclickListener(Activity context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		Music m = PlayQueue.getMusicQueue().getCurrentMusic();
		// With nothing current, no request is sent and the user only sees a toast.
		if (m == null) {
			Toast.makeText(context, "没有选择音乐", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("auth_id", Constants.AUTH_ID);
		params.put("music_id", m.getMusicId());
		new MusicOperateServiceImpl(context).praiseMusic(params, new ServiceSyncListener(handler) {
			@Override
			protected void send(int what, String respData) {
				if (what == 0 || what == -4 || what == -3) {
					// Example: a success code of 0 is forwarded as 8, while -4 and -3 keep their
					// values.
					super.send(what == 0 ? 8 : what, respData);
				} else {
					String text;
					try {
						// optString gives an empty string when "msg" is absent, and a body that is
						// not JSON is shown unchanged through the catch.
						text = new JSONObject(respData).optString("msg");
					} catch (JSONException e) {
						text = respData;
					}
					// This branch skips super.send and posts to the Handler directly, so obj is
					// the plain message text.
					handler.sendMessage(handler.obtainMessage(-8, text));
				}
			}
		});
	}
}
