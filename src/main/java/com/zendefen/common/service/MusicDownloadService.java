/*
 * Each start request gets its own thread, which downloads the file of the Music in the intent to
 * the app's external music folder. It then saves or updates the row as local and downloaded and
 * notifies a content URI. Every start ends with stopSelf for its own id.
 */
package com.zendefen.common.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.zendefen.dao.MusicDao;
import com.zendefen.dao.MusicDaoImpl;
import com.zendefen.music.bean.Music;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载服务：把intent中music的文件存到本地，标记为已下载，再通知content://www.gkjyw.cn/down
 */
public class MusicDownloadService extends Service {
	private final static String TAG = "MusicDownloadService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A null intent or a missing music ends this start at once.
		final Music m = intent == null ? null : (Music) intent.getParcelableExtra("music");
		if (m == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread() {
			public void run() {
				try {
					String url = m.getUrl();
					File file = new File(getExternalFilesDir("music"), m.getMusicId()
							+ url.substring(url.lastIndexOf('.')));
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					MusicDao dao = new MusicDaoImpl(MusicDownloadService.this);
					Music old = dao.findById(m.getMusicId());
					m.setPath(file.getPath());
					m.setLocal(1);
					m.setDownload(1);
					if (old == null) {
						dao.save(m);
					} else {
						// An existing row keeps play=1 only if it is in the current play list, and
						// it gets a new enqueue time.
						m.setPlay(dao.playList(1).contains(m) ? 1 : 0);
						m.setEnqueueTime(System.currentTimeMillis());
						dao.update(m);
					}
					getContentResolver().notifyChange(Uri.parse("content://www.gkjyw.cn/down"), null);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
