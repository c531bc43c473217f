/*
 * Holds the play mode in one static field shared by the whole process and uses it to choose the
 * mode button's background and the next Music from the shared PlayQueue. The constants are 0
 * random, 1 single, 2 sequence; setMode accepts any int, and nextIndex treats unknown values as
 * random and logs it.
 */
package com.zendefen.page.bean;

import android.util.Log;
import android.widget.Button;

import com.zendefen.common.queue.PlayQueue;
import com.zendefen.music.bean.Music;

import java.util.Random;

import xyk.com.R;

public class PlayMode {
	private static final String TAG = "PlayMode";
	/**
	 * 播放模式
	 * 0、随机播放
	 * 1、单曲播放
	 * 2、顺序播放
	 */
	private static int mode = 0;		//0、随机播放
	public static final int SINGLE = 1;	//1、单曲播放
	public static final int SEQUENCE = 2;	//2、顺序播放
	public static final int RANDOM = 0;
	public static int getMode() {
		return mode;
	}
	public static void setMode(int _mode) {
		mode = _mode;
	}
	/**
	 * 根据播放模式设置播放模式的图标
	 * @param btn	显示播放模式的Button
	 */
	public static void setModeBtnIcon(Button btn){
		// A mode outside the three constants leaves the button background unchanged.
		if(mode==RANDOM){	//0 表示随机播放
			btn.setBackgroundResource(R.drawable.suiji_play);
		}else if(mode==SINGLE){	//1 表示单曲播放
			btn.setBackgroundResource(R.drawable.danqu_play);
		}else if(mode==SEQUENCE){	//2 表示顺序播放
			btn.setBackgroundResource(R.drawable.shunxu_play);
		}
	}
	/**
	 * 根据播放模式返回下一首播放的音乐
	 */
	public static Music nextIndex(){
		Music next;
		// Picks a uniform index from 0 to size minus 1, so the current track can come up again; an
		// empty queue makes nextInt throw IllegalArgumentException.
		if(mode==RANDOM){
			Random random = new Random();	//获取随机数
			int index = random.nextInt(PlayQueue.getMusicQueue().size());	//获得随机下一首位置
			next = PlayQueue.getMusicQueue().getIndex(index);	//获得随机下一首
		}else if(mode==SINGLE){
			// Single mode returns the current track, so it plays again.
			next = PlayQueue.getMusicQueue().getCurrentMusic();	//当前播放的
		}else if(mode == SEQUENCE){	//顺序播放模式
			// Sequence mode relies on the queue's own nextIndex to advance.
			next=PlayQueue.getMusicQueue().nextIndex();
		}else {
			Random random = new Random();	//获取随机数
			int index = random.nextInt(PlayQueue.getMusicQueue().size());	//获得随机下一首位置
			next = PlayQueue.getMusicQueue().getIndex(index);	//获得随机下一首
			Log.i(TAG, "没有设置播放模式");
		}
		return next;
	}
}
