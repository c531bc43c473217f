package com.zendefen.thee.common;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendefen.gkjy.common.Function;

/**
 * 通过传进来的width，设置图片的高度,让图片的高保持一个比例
 */
public class ImagViewHight {

	private Context context;
	private int width;

	public ImagViewHight(Context context, int width) {
		this.context = context;
		this.width = width;
	}

	/** TheeOmActivity = = TheeMyLTW <标题图片> */
	public RelativeLayout.LayoutParams TitleImagViewHight() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, (int) (width * (390f / 1620f)));
		return params;
	}
	/**TheeOmActivity <有淘图Tauto,没淘图Plist>*/
	public LinearLayout.LayoutParams NextImagViewHight() {
		// The 20 dp margins are scaled by density, so on a density-3 screen each margin is 60
		// and the width shrinks by both of them; with width 1080 the height is 960 * 0.27 = 259.
		int par1width = width - 2 * Function.dip2px(context, 20);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				par1width, (int) (par1width * 0.27f));
		params1.topMargin = Function.dip2px(context, 20);
		params1.leftMargin = Function.dip2px(context, 20);
		params1.rightMargin = Function.dip2px(context, 20);
		return params1;
	}
	/**TheeOmActivity <TImage>*/
	public LinearLayout.LayoutParams TImagViewHight() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, (int) (width * (500f / 1350f)));
		return params;
	}
	
	/**TheeOmActivity <标题图片>*/
	public RelativeLayout.LayoutParams LTWImagViewHight() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, (int) (width * (390f / 1620f)));
		return params;
	}

	/** 根据手机的分辨率从px的单位转成dp */
	public int px2dip(float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Divides by density and rounds to nearest, e.g. 40 px at density 2.0 gives 20.
		return (int) (pxValue / scale + 0.5f);
	}
}
