/*
 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size MeasureSpec holds,
 * so the grid takes the height of all its rows.
 */
package com.zendefen.thee.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：按全部内容的高度显示，放在列表头部或滚动区域中。
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
