/*
 * Callbacks through which MusicPlayReceiver hands player-service updates to a screen.
 */
package com.zendefen.common.receiver;

import com.zendefen.music.bean.Music;

/**
 * 播放服务报告的状态显示在界面上
 */
public interface SeekBarPlayUI {
	void getPlayStatus(String status);

	void setPlayTime(String time);

	void setSeekBar(int time);

	void setPlaying(Music music);
}
