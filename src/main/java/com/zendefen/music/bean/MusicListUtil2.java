/*
 * Fills an empty play queue. It first tries the local play list, read on a background task.
 * Otherwise it uses the server's nominated list, which is then also stored through
 * MusicPlayListServiceImpl on a separate thread.
 */
package com.zendefen.music.bean;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zendefen.common.queue.PlayQueue;
import com.zendefen.dao.MusicDaoImpl;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.service.MusicListService;
import com.zendefen.music.service.MusicListServiceImpl;
import com.zendefen.music.service.MusicPlayListServiceImpl;

import java.util.HashMap;
import java.util.List;

/**
 * 提名听力：播放队列为空时，装入本地播放列表，没有则装入服务器推荐的音乐
 */
public class MusicListUtil2 {

	public static void nominateList(Context context) {
		// The application context is kept so that the background work holds no Activity.
		final Context ctx = context.getApplicationContext();
		if (PlayQueue.getMusicQueue().size() > 0) {
			return;
		}
		new AsyncTask<Void, Void, List<Music>>() {
			@Override
			protected List<Music> doInBackground(Void... params) {
				return new MusicDaoImpl(ctx).playList(1);
			}

			@Override
			protected void onPostExecute(List<Music> list) {
				// A null or empty local list falls through to the server request.
				if (list != null && list.size() > 0) {
					fill(ctx, list, false);
				} else {
					final MusicListService service = new MusicListServiceImpl(ctx);
					service.nominateList(new HashMap<String, Object>(),
							new ServiceSyncListener(new Handler() {
								@Override
								public void handleMessage(Message msg) {
									// Only code 0 is used; any failure leaves the queue empty and
									// shows the user nothing.
									if (msg.what == 0) {
										fill(ctx, service.analyzeJsonStr(msg.getData()
												.getString("respData")), true);
									}
								}
							}) {
							});
				}
			}
		}.execute();
	}

	private static void fill(final Context ctx, final List<Music> list, boolean save) {
		// The queue is checked again because it may have been filled while the load or the request
		// was running; an empty server list is ignored.
		if (PlayQueue.getMusicQueue().size() > 0 || list.isEmpty()) {
			return;
		}
		PlayQueue.getMusicQueue().load(list);
		if (save) {
			new Thread() {
				public void run() {
					new MusicPlayListServiceImpl(ctx).addMusicList(list);
				}
			}.start();
		}
	}
}
