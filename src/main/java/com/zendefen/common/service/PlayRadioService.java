/*
 * Background player that owns one MediaPlayer and takes commands from a broadcast receiver, and
 * every command ends with a PLAYING or PAUSE status broadcast. replace resets and prepares the
 * player asynchronously, and onPrepared starts it and announces the music with its duration. On
 * completion it moves on through PlayMode and the shared queue, and a handler loop reports the
 * position every second while playing.
 */
package com.zendefen.common.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.zendefen.common.queue.PlayQueue;
import com.zendefen.common.receiver.MusicPlayReceiverUtil;
import com.zendefen.music.bean.Music;
import com.zendefen.page.bean.PlayMode;

/**
 * 后台播放服务：执行界面发来的com.zendefen.music.serviceReceiver命令（opt为REPLACE、PLAY、PAUSE、
 * PLAYING、SEEK），一首播完按播放模式取下一首，每秒向界面报告进度
 */
public class PlayRadioService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {
	private final static String TAG = "PlayRadioService";
	private MediaPlayer player;
	private Music music;
	/**
	 * False from reset until onPrepared, and checked before any pause, seek or position read.
	 */
	private boolean prepared;
	private Handler handler = new Handler();

	private Runnable progress = new Runnable() {
		public void run() {
			if (prepared && player.isPlaying()) {
				int pos = player.getCurrentPosition();
				sendBroadcast(new Intent(MusicPlayReceiverUtil.ACTION).putExtra("progress", pos)
						.putExtra("time", format(pos)));
			}
			// Reposts itself every time, so the loop keeps going through pauses until onDestroy
			// removes it.
			handler.postDelayed(this, 1000);
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String opt = intent.getStringExtra("opt");
			Music m = intent.getParcelableExtra("music");
			// PLAY before anything is prepared loads the given music instead of starting an empty
			// player.
			if ("REPLACE".equals(opt) || ("PLAY".equals(opt) && !prepared)) {
				replace(m);
			} else if ("PLAY".equals(opt)) {
				player.start();
			} else if ("PAUSE".equals(opt) && prepared) {
				player.pause();
			} else if ("SEEK".equals(opt) && prepared) {
				player.seekTo(intent.getIntExtra("progress", 0));
			}
			report();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		MusicPlayReceiverUtil.register(this, receiver, "com.zendefen.music.serviceReceiver");
		handler.post(progress);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void replace(Music m) {
		if (m == null) {
			return;
		}
		music = m;
		prepared = false;
		try {
			player.reset();
			// Plays the downloaded file when the music is marked local and has a path, and
			// otherwise streams its URL.
			player.setDataSource(m.getLocal() == 1 && m.getPath() != null ? m.getPath() : m.getUrl());
			player.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	private void report() {
		sendBroadcast(new Intent(MusicPlayReceiverUtil.ACTION).putExtra("status",
				prepared && player.isPlaying() ? "PLAYING" : "PAUSE"));
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		// The duration in ms becomes the seek bar maximum: 185000 is shown as 03:05.
		music.setSeekBarMax(mp.getDuration());
		music.setTotalTime(format(mp.getDuration()));
		sendBroadcast(new Intent(MusicPlayReceiverUtil.ACTION).putExtra("music", music));
		report();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// With an empty queue or no next music, only the stopped status is reported.
		Music next = PlayQueue.getMusicQueue().size() == 0 ? null : PlayMode.nextIndex();
		if (next != null) {
			PlayQueue.getMusicQueue().setCurrentMusic(next);
			replace(next);
		} else {
			report();
		}
	}

	private static String format(int ms) {
		// Minutes are not capped at 59: 3725000 ms gives 62:05.
		int s = ms / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	@Override
	public void onDestroy() {
		// Stops the progress loop and the receiver before release, so neither can reach a released
		// player.
		handler.removeCallbacks(progress);
		unregisterReceiver(receiver);
		player.release();
		super.onDestroy();
	}
}
