/*
 * Opens the batch-buy screen with the queue's current Music, or shows a toast when the queue has
 * no current music.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.zendefen.account.activity.BatchBuyMusicActivity;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.music.bean.Music;

/**
 * 购买套餐：带当前音乐打开批量购买页面
 */
public class BuyMusicButtonOnclickListener implements View.OnClickListener {
	private Activity context;

	public BuyMusicButtonOnclickListener(Activity context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Music m = PlayQueue.getMusicQueue().getCurrentMusic();
		if (m == null) {
			Toast.makeText(context, "没有选择音乐", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(context, BatchBuyMusicActivity.class);
		// The single Music is sent as a one-element Parcelable array under "musicList", so the
		// receiver must read it as an array.
		intent.putExtra("musicList", new Parcelable[] { m });
		context.startActivity(intent);
	}
}
