/*
 * Keeps a play button's state in its view tag and sets the button background to match.
 */
package com.zendefen.music.bean;

import android.widget.Button;

import xyk.com.R;

/**
 * 封装播放按钮操作
 */
public class PlayButton {
	public static final int PLAY = 1;
	public static final int PAUSE = 0;

	/**
	 * 获取播放按钮状态
	 * 
	 * @param btn
	 * @return
	 */
	public static Integer getBtnStatus(Button btn) {
		Integer status = (Integer) btn.getTag();
		if (status == null) {
			// -1 marks a button that has never had a state; PlayButtonEventListener treats it as a
			// first play.
			status = -1;
		}
		return status;
	}

	/**
	 * 设置播放按钮icon
	 * 
	 * @param btn
	 * @param status
	 */
	public static void setBtnIcon(Button btn, int status) {
		// The icon shows the next action: a playing button shows the pause image. Any status other
		// than PLAY or PAUSE leaves the background as it is.
		if (status == PlayButton.PLAY) {
			btn.setBackgroundResource(R.drawable.playing_pause);
		} else if (status == PlayButton.PAUSE) {
			btn.setBackgroundResource(R.drawable.playing_play);
		}
	}

	/**
	 * 设置播放按钮状态
	 * 
	 * @param btn
	 * @param status
	 */
	public static void setBtnTag(Button btn, Integer status) {
		btn.setTag(status);
	}
}
