/*
 * Handles the previous-track button. It steps the shared PlayQueue back, marks that track as
 * playing, and refreshes the play button's icon and tag and the title text. It then broadcasts a
 * REPLACE request carrying the track to the music service receiver.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zendefen.common.queue.MusicQueue;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.music.bean.Music;
import com.zendefen.music.bean.PlayButton;

/**
 * 上一首
 */
public class PreviousButtonEventListener implements View.OnClickListener {
	private Activity context;
	private TextView musicNameTxt;
	private Button playBtn;

	public PreviousButtonEventListener(Activity context, TextView musicNameTxt,
			Button playBtn) {
		this.context = context;
		this.musicNameTxt = musicNameTxt;
		this.playBtn = playBtn;
	}

	@Override
	public void onClick(View v) {
		MusicQueue mq = PlayQueue.getMusicQueue();
		// A queue of one track or none has nothing to go back to, so only a toast appears.
		if (mq.size() <= 1) {
			Toast.makeText(context, "列表中没有更多音乐", Toast.LENGTH_SHORT).show();
		} else {
			Music m = mq.previousIndex();
			if (m == null) {
				Toast.makeText(context, "没有选择音乐", Toast.LENGTH_SHORT).show();
			} else {
				m.setPlaying(PlayButton.PLAY);
				PlayButton.setBtnIcon(playBtn, m.isPlaying());
				PlayButton.setBtnTag(playBtn, m.isPlaying());
				musicNameTxt.setText("" + m.getName());
				// Unlike the next-track handler, this broadcast is sent directly on the click
				// thread.
				Intent intent = new Intent();
				intent.putExtra("music", m);
				intent.putExtra("opt", "REPLACE");
				intent.setAction("com.zendefen.music.serviceReceiver");
				context.sendBroadcast(intent);
			}
		}
	}
}
