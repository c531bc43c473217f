package com.zendefen.common.receiver;

import android.app.Activity;
import android.content.IntentFilter;

/**
 * 注册和取消播放界面的广播接收器
 */
public class MusicPlayReceiverUtil {
	public static final String ACTION = "com.zendefen.music.playReceiver";

	public static MusicPlayReceiver registerMusicPlayReceiver(Activity activity) {
		MusicPlayReceiver receiver = new MusicPlayReceiver((SeekBarPlayUI) activity);
		activity.registerReceiver(receiver, new IntentFilter(ACTION));
		return receiver;
	}

	public static void unregisterReceiver(Activity activity, MusicPlayReceiver receiver) {
		activity.unregisterReceiver(receiver);
	}
}
