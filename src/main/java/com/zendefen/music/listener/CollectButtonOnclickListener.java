/*
 * Collects the queue's current Music on the server and reports to the given Handler with its own
 * codes instead of the raw reply code.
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
import com.zendefen.page.activity.SlidingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏当前音乐：成功9（刷新我的收藏），失败-9，-3重新登录
 */
public class CollectButtonOnclickListener implements View.OnClickListener {
	private Activity context;
	private Handler handler;

	public CollectButtonOnclickListener(Activity context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		Music m = PlayQueue.getMusicQueue().getCurrentMusic();
		if (m == null) {
			Toast.makeText(context, "没有选择音乐", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("auth_id", Constants.AUTH_ID);
		params.put("music_id", m.getMusicId());
		new MusicOperateServiceImpl(context).collectMusic(params, new ServiceSyncListener(handler) {
			@Override
			protected void send(int what, String respData) {
				// On success, a SlidingActivity host refreshes its collection before the Handler
				// hears about it.
				if (what == 0 && context instanceof SlidingActivity) {
					((SlidingActivity) context).refreshMyCollect();
				}
				// Codes are remapped: 0 becomes 9, -3 stays -3, and anything else, such as a
				// server code 5 or a network -1, becomes -9.
				super.send(what == 0 ? 9 : what == -3 ? -3 : -9, respData);
			}
		});
	}
}
