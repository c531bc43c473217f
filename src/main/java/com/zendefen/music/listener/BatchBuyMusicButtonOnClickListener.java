/*
 * Buys the music ticked in a BatchBuyMusicListAdapter for the period chosen in a spinner by
 * sending the ids and month count to the server, then reports the outcome. Success closes the
 * screen, -3 forces a new login, and anything else shows the server's message.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.zendefen.account.adpter.BatchBuyMusicListAdapter;
import com.zendefen.account.listener.MusicBuyCycleOnItemSelectedListener;
import com.zendefen.common.Constants;
import com.zendefen.common.ReLoginUtil;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.bean.Music;
import com.zendefen.music.service.MusicOperateServiceImpl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认购买：用账户余额购买勾选的音乐和周期，余额不足时由服务器拒绝
 */
public class BatchBuyMusicButtonOnClickListener implements View.OnClickListener {
	private Activity context;
	private BatchBuyMusicListAdapter adapter;
	private Spinner cycle;

	public BatchBuyMusicButtonOnClickListener(Activity context, BatchBuyMusicListAdapter adapter,
			Spinner cycle) {
		this.context = context;
		this.adapter = adapter;
		this.cycle = cycle;
	}

	/**
	 * Created along with the listener, so it uses the Looper of the thread that builds this
	 * object.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
				context.finish();
			} else if (msg.what == -3) {
				ReLoginUtil.reLogin(context);
			} else {
				String text = msg.getData().getString("respData");
				try {
					// Failure replies, including those built by onFailure, carry a "msg" field; if
					// it can't be read, the raw reply text is shown instead.
					text = new JSONObject(text).getString("msg");
				} catch (Exception e) {
				}
				Toast.makeText(context, "购买失败：" + text, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (adapter.getSelected().isEmpty()) {
			Toast.makeText(context, "没有选择音乐", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder ids = new StringBuilder();
		for (Music m : adapter.getSelected()) {
			// Builds a comma list with no leading comma: ids "a" and "b" give "a,b".
			ids.append(ids.length() == 0 ? "" : ",").append(m.getMusicId());
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("auth_id", Constants.AUTH_ID);
		params.put("music_ids", ids.toString());
		params.put("months", "" + MusicBuyCycleOnItemSelectedListener.months(cycle.getSelectedItem()));
		new MusicOperateServiceImpl(context).buyMusic(params, new ServiceSyncListener(handler) {
		});
	}
}
