/*
 * Wraps a focusable, full-height PopupWindow shown at the left edge of the activity window, top
 * pixels down.
 */
package com.zendefen.gkjy.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 侧边弹出窗体：从屏幕左侧、标题栏(top)之下弹出，宽度为0时按内容
 */
public class PopupWindowView {

	private ViewGroup contentView;
	private PopupWindow popupWindow;
	private int top;

	public PopupWindowView(ViewGroup contentView, int width, int top) {
		this.contentView = contentView;
		this.top = top;
		popupWindow = new PopupWindow(contentView, width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Setting a background lets outside touches and back dismiss the popup, and the
		// transparent color keeps that background invisible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
	}

	public void showMenu() {
		// The content view must have an Activity as its context, or this cast fails.
		Activity activity = (Activity) contentView.getContext();
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, 0, top);
	}

	public void hideMenu() {
		popupWindow.dismiss();
	}

	public boolean IsHideMenu() {
		return !popupWindow.isShowing();
	}

}
