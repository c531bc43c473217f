/*
 * Opens MusicPlayingListActivity for a result with request code 2012. It passes the current queue
 * track after copying the play button's tagged state onto it.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zendefen.common.queue.PlayQueue;
import com.zendefen.music.activity.MusicPlayingListActivity;
import com.zendefen.music.bean.Music;
import com.zendefen.music.bean.PlayButton;

import xyk.com.R;

/**
 * 已播放列表
 */
public class PlayListButtonOnclickListener implements View.OnClickListener {
	private Activity context;
	private View layout;

	public PlayListButtonOnclickListener(Activity context, View layout) {
		this.context = context;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// The play button is looked up in the layout given to the constructor, not taken from the
		// clicked view.
		Button playBtn = (Button) layout.findViewById(R.id.play_btn);
		Intent intent = new Intent(context, MusicPlayingListActivity.class);
		Music m = PlayQueue.getMusicQueue().getCurrentMusic();
		int status = PlayButton.getBtnStatus(playBtn);
		// With no current track the activity still opens, just without the music extra.
		if (m != null) {
			m.setPlaying(status);
			intent.putExtra("music", m);
		}
		context.startActivityForResult(intent, 2012);
	}

}
