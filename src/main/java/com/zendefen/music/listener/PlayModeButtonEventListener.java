/*
 * Cycles the play-mode button through random, single-loop and sequence play. Each new mode is
 * stored both in the button tag and globally through PlayMode.setMode, and a toast names it.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zendefen.page.bean.PlayMode;

import xyk.com.R;

/**
 * 播放模式按钮处理
 */
public class PlayModeButtonEventListener implements View.OnClickListener {
	private Activity context;

	public static final int RANDOM = 0;
	public static final int SINGLE = 1;
	public static final int SEQUENCE = 2;

	public PlayModeButtonEventListener(Activity context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Button btn = (Button) v;
		// Each click moves one step: RANDOM to SINGLE, SINGLE to SEQUENCE, and SEQUENCE back to
		// RANDOM. An untagged button counts as RANDOM, so its first click selects SINGLE. A tag
		// outside 0 to 2 matches no branch, so nothing changes.
		int status = getBtnStatus(btn);
		if (status == RANDOM) {
			btn.setBackgroundResource(R.drawable.danqu_play);
			Toast.makeText(context, "单曲循环", Toast.LENGTH_SHORT).show();
			status = SINGLE;
			setBtnStatus(btn, status);
		} else if (status == SINGLE) {
			btn.setBackgroundResource(R.drawable.shunxu_play);
			status = SEQUENCE;
			Toast.makeText(context, "顺序播放", Toast.LENGTH_SHORT).show();
			setBtnStatus(btn, status);
		} else if (status == SEQUENCE) {
			btn.setBackgroundResource(R.drawable.suiji_play);
			status = RANDOM;
			Toast.makeText(context, "随机播放", Toast.LENGTH_SHORT).show();
			setBtnStatus(btn, status);
		}
	}

	/**
	 * 获取按钮状态
	 * 
	 * @param btn
	 * @return
	 */
	private Integer getBtnStatus(Button btn) {
		Integer status = (Integer) btn.getTag();
		if (status == null) {
			status = RANDOM;
		}
		return status;
	}

	/**
	 * 设置按钮状态
	 * 
	 * @param btn
	 * @param status
	 */
	private void setBtnStatus(Button btn, Integer status) {
		PlayMode.setMode(status);
		btn.setTag(status);
	}
}
