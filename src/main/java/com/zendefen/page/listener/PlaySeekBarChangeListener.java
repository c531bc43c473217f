/*
 * Acts only when the user lets go of the seek bar. It sends one broadcast with opt "SEEK" and the
 * bar's current progress, and changes made during the drag send nothing.
 */
package com.zendefen.page.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

/**
 * 拖动进度条后让播放服务跳到该位置
 */
public class PlaySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	private Activity context;

	public PlaySeekBarChangeListener(Activity context) {
		this.context = context;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The progress is sent as the bar's raw value, unconverted, so the receiving side must
		// read it on the same scale.
		Intent intent = new Intent("com.zendefen.music.serviceReceiver");
		intent.putExtra("opt", "SEEK");
		intent.putExtra("progress", seekBar.getProgress());
		context.sendBroadcast(intent);
	}
}
