/*
 * Passes broadcasts from the player service to a SeekBarPlayUI. One intent may carry any mix of a
 * started music, a progress position with its time text, and a play status, and each part that is
 * present is handed on.
 */
package com.zendefen.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendefen.music.bean.Music;

/**
 * 接收播放服务的广播：开始播放的音乐（总时长）、播放进度和播放状态
 */
public class MusicPlayReceiver extends BroadcastReceiver {
	private SeekBarPlayUI ui;

	public MusicPlayReceiver(SeekBarPlayUI ui) {
		this.ui = ui;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Music music = intent.getParcelableExtra("music");
		if (music != null) {
			ui.setPlaying(music);
		}
		if (intent.hasExtra("progress")) {
			ui.setSeekBar(intent.getIntExtra("progress", 0));
			ui.setPlayTime(intent.getStringExtra("time"));
		}
		if (intent.hasExtra("status")) {
			ui.getPlayStatus(intent.getStringExtra("status"));
		}
	}
}
