/*
 * The single child must be a ViewGroup holding the content view and then the delete view.
 * onMeasure stretches the content to the row's width, and skips this when that width is 0.
 */
package com.zendefen.thee.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左滑显示删除按钮的行：第一个子项占满整行，第二个子项是删除按钮；松手时停在打开或关闭的位置。
 */
public class SlidingDelete extends HorizontalScrollView {

	public SlidingDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (width > 0) {
			((ViewGroup) getChildAt(0)).getChildAt(0).getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int delete = ((ViewGroup) getChildAt(0)).getChildAt(1).getWidth();
			// Past half the delete view's width the row snaps open, otherwise shut: with a delete
			// view of 120, a scrollX of 70 goes to 120 and 50 goes to 0.
			smoothScrollTo(getScrollX() > delete / 2 ? delete : 0, 0);
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
