/*
 * When a change arrives, reloads the play queue from the rows marked play=1 and keeps the current
 * music if it is still there.
 */
package com.zendefen.dao;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.zendefen.common.queue.PlayQueue;
import com.zendefen.music.bean.Music;

import java.util.List;

/**
 * 播放列表（music表play=1）变化后，重新装入播放队列
 */
public class MusicContentObserver extends ContentObserver {
	private Context context;

	public MusicContentObserver(Context context, Handler handler) {
		super(handler);
		this.context = context.getApplicationContext();
	}

	@Override
	public void onChange(boolean selfChange) {
		List<Music> list = new MusicDaoImpl(context).playList(1);
		// A null result leaves the queue unchanged.
		if (list != null) {
			PlayQueue.getMusicQueue().load(list);
		}
	}
}
