/*
 * Handles the next-track button. It advances the shared PlayQueue, marks the new track as playing,
 * and updates the play button's icon and tag and the title text. It then broadcasts a REPLACE
 * request carrying the track to the music service receiver.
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
 * 下一首事件
 */
public class NextButtonEventListener implements View.OnClickListener {
	private Activity context;
	private TextView musicNameTxt;
	private Button playBtn;

	public NextButtonEventListener(Activity context, TextView musicNameTxt,
			Button playBtn) {
		this.context = context;
		this.musicNameTxt = musicNameTxt;
		this.playBtn = playBtn;
	}

	@Override
	public void onClick(View v) {
		MusicQueue mq = PlayQueue.getMusicQueue();
		// With one track or none there is nothing to move to, so only a toast is shown and the
		// queue is left alone.
		if (mq.size() <= 1) {
			Toast.makeText(context, "列表中没有更多音乐", Toast.LENGTH_SHORT).show();
		} else {
			final Music m = mq.nextIndex();
			if (m == null) {
				Toast.makeText(context, "没有选择音乐", Toast.LENGTH_SHORT).show();
			} else {
				m.setPlaying(PlayButton.PLAY);
				PlayButton.setBtnIcon(playBtn, m.isPlaying());
				PlayButton.setBtnTag(playBtn, m.isPlaying());
				musicNameTxt.setText("" + m.getName());
				// The UI is updated first; the broadcast is sent from a separate thread, so it may
				// go out after onClick has returned.
				new Thread() {
					public void run() {
						Intent intent = new Intent();
						intent.putExtra("music", m);
						intent.putExtra("opt", "REPLACE");
						intent.setAction("com.zendefen.music.serviceReceiver");
						context.sendBroadcast(intent);
					}
				}.start();

			}
		}
	}
}
