/*
 * When a change arrives, reads the music rows marked local and points the matching Music objects
 * in the play queue at their files. It then refreshes the download page if one exists, posting to
 * the main thread because onChange may run on another thread.
 */
package com.zendefen.dao;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.zendefen.common.queue.PlayQueue;
import com.zendefen.music.bean.Music;
import com.zendefen.page.view.MyDownloadView;

import java.util.List;

/**
 * 下载完成（music表local=1）后，队列中的音乐改为播放本地文件，我的下载页面重新读取
 */
public class DownloadContentObserver extends ContentObserver {
	private Context context;

	public DownloadContentObserver(Context context, Handler handler) {
		super(handler);
		this.context = context.getApplicationContext();
	}

	@Override
	public void onChange(boolean selfChange) {
		List<Music> list = new MusicDaoImpl(context).queryByLocal(1);
		if (list == null) {
			return;
		}
		for (Music local : list) {
			for (Music m : PlayQueue.getMusicQueue().getList()) {
				// Changes the queue's shared Music objects in place, since getList copies only the
				// list.
				if (m.equals(local)) {
					m.setLocal(1);
					m.setPath(local.getPath());
				}
			}
		}
		final MyDownloadView view = MyDownloadView.instance;
		if (view != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					view.refresh();
				}
			});
		}
	}
}
