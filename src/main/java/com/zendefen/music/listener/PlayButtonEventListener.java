/*
 * Toggles playback of the current track in the shared PlayQueue. The play button's tag decides
 * whether to send PAUSE, PLAY or REPLACE. The tag and icon are flipped to the new state, and the
 * request goes out as a broadcast carrying the track.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zendefen.common.queue.MusicQueue;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.music.bean.Music;
import com.zendefen.music.bean.PlayButton;
import com.zendefen.music.bean.PlayStatusSelect;

import xyk.com.R;

/**
 * 开始播放事件
 */
public class PlayButtonEventListener implements View.OnClickListener {
	private Activity context;
	/**
	 * These hold the same values as PlayButton.PLAY and PlayButton.PAUSE, so tags written here
	 * read back correctly through PlayButton.getBtnStatus.
	 */
	public final int PLAY = 1;
	public final int PAUSE = 0;

	public PlayButtonEventListener(Activity context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		MusicQueue mq = PlayQueue.getMusicQueue();
		Music m = mq.getCurrentMusic();
		if (m == null) {
			Toast.makeText(context, "没有选择音乐", Toast.LENGTH_SHORT).show();
		} else {
			PlayStatusSelect.clean();
			Intent intent = new Intent();
			intent.putExtra("music", m);
			Button btn = (Button) v;

			int status = PlayButton.getBtnStatus(btn);
			if (status == PLAY) {
				btn.setBackgroundResource(R.drawable.playing_play);
				intent.putExtra("opt", "PAUSE");
				status = PAUSE;
				setBtnTag(btn, status);
			} else if (status == PAUSE) {
				btn.setBackgroundResource(R.drawable.playing_pause);
				status = PLAY;
				intent.putExtra("opt", "PLAY");
				setBtnTag(btn, status);
			} else if (status == -1) {
				btn.setBackgroundResource(R.drawable.playing_pause);
				status = PLAY;
				intent.putExtra("music", m);
				intent.putExtra("opt", "REPLACE");
				setBtnTag(btn, status);
			}

			// A tag value other than 1, 0 or -1 leaves the button unchanged, yet the broadcast is
			// still sent with only the music extra.
			intent.setAction("com.zendefen.music.serviceReceiver");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 设置状态
	 * 
	 * @param btn
	 * @param status
	 */
	private void setBtnTag(Button btn, Integer status) {
		btn.setTag(status);
	}
}
