/*
 * Converts dp to pixels using the display density and rounds: 10 dp at density 1.5 gives 15.
 */
package com.zendefen.gkjy.common;

import android.content.Context;

public class Function {

	/**
	 * dp转换为px
	 */
	public static int dip2px(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

}
