/*
 * Registers receivers for actions used only inside the app, adding the not-exported flag on
 * Android 13 and later, and builds the receiver that feeds a playing screen.
 */
package com.zendefen.common.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 注册和取消播放界面的广播接收器
 */
public class MusicPlayReceiverUtil {
	public static final String ACTION = "com.zendefen.music.playReceiver";

	public static MusicPlayReceiver registerMusicPlayReceiver(Activity activity) {
		// The activity must implement SeekBarPlayUI, or this cast throws ClassCastException.
		MusicPlayReceiver receiver = new MusicPlayReceiver((SeekBarPlayUI) activity);
		register(activity, receiver, ACTION);
		return receiver;
	}

	/**
	 * 应用内广播的接收器；Android 13起须注明不接收其他应用的广播
	 */
	public static void register(Context context, BroadcastReceiver receiver, String action) {
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, new IntentFilter(action));
		}
	}

	/**
	 * Pass the receiver that registerMusicPlayReceiver returned for this same activity.
	 */
	public static void unregisterReceiver(Activity activity, MusicPlayReceiver receiver) {
		activity.unregisterReceiver(receiver);
	}
}
