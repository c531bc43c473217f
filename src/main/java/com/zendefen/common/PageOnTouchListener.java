/*
 * Turns horizontal swipes into page changes. onTouch records the raw X at finger-down and compares
 * it with the X at finger-up. When the distance exceeds the threshold, slide finishes this
 * activity, adds a user_opt extra and starts the left or right intent with a matching animation. A
 * null intent means that direction does nothing.
 */
package com.zendefen.common;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import xyk.com.R;

/**
 * 用于左右滑动获取上个或者下个页面的工具类
 * 
 * 
 */
public class PageOnTouchListener implements View.OnTouchListener {
	private static final String TAG = "PageOnTouchListener";
	protected double downX;
	protected double upX;
	// 判断横向滚动
	protected double SLIDING_RADIUS = 0.001;

	/** 向右滑动 */
	public static final int SLIDE_RIGHT = 1;
	/** 向左滑动 */
	public static final int SLIDE_LEFT = 2;

	private Activity context;

	private Intent left; // 向左滑动的意图
	private Intent right; // 向右滑动的意图

	public PageOnTouchListener(Activity context, Intent left, Intent right) {
		this.context = context;
		// The 0.001 default is replaced here by 100 dp converted to pixels.
		SLIDING_RADIUS = Function.convertDip2Px(context, 100);
		this.left = left;
		this.right = right;
	}

	public void slide(int type) {
		if (type == SLIDE_LEFT) {// 由右向左滑
			if (left != null) {
				context.finish();
				left.putExtra("user_opt", "slid_screen");
				context.startActivity(left);
				context.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		} else if (type == SLIDE_RIGHT) {
			if (right != null) {
				context.finish();
				right.putExtra("user_opt", "slid_screen");
				context.startActivity(right);
				context.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 获取手势的动作
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 获取x坐标点
			downX = event.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			// 获取x坐标点
			upX = event.getRawX();
			// 查看是否是横向滑动，从而执行具体的方法
			if (Math.abs(upX - downX) > SLIDING_RADIUS) {
				if (upX > downX) {
					slide(SLIDE_RIGHT);
				} else {
					slide(SLIDE_LEFT);
				}
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view still gets its normal touch
		// handling.
		return false;
	}

}
