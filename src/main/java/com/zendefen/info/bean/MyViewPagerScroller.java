/*
 * A Scroller that ignores any requested duration and always uses mDuration, 250 ms unless
 * setmDuration changes it, so every page change takes the same time.
 */
package com.zendefen.info.bean;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 翻页时长固定为mDuration的滚动器
 */
public class MyViewPagerScroller extends Scroller {
	private int mDuration = 250;

	public MyViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setmDuration(int time) {
		// Affects only scrolls started after this call.
		mDuration = time;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

}
