/*
 * Starts MusicDownloadService with the queue's current Music as the "music" extra; with no current
 * music it only shows a toast.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zendefen.common.queue.PlayQueue;
import com.zendefen.common.service.MusicDownloadService;
import com.zendefen.music.bean.Music;

/**
 * 下载当前音乐：交给下载服务
 */
public class DownloadButtonOnclickListener implements View.OnClickListener {
	private Activity context;
	private Handler handler;

	public DownloadButtonOnclickListener(Activity context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		Music m = PlayQueue.getMusicQueue().getCurrentMusic();
		if (m == null) {
			Toast.makeText(context, "没有选择音乐", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(context, MusicDownloadService.class);
		intent.putExtra("music", m);
		// startService returns at once; the service receives the Music in its start intent, and
		// nothing here waits for the download.
		context.startService(intent);
	}
}
