/*
 * init hides the soft keyboard through InputMethodManager, using the window token of the
 * activity's focused view; with no focused view it does nothing.
 */
package com.zendefen.thee.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘。
 */
public class HideIME {

	private Activity activity;

	public HideIME(Activity activity) {
		this.activity = activity;
	}

	public void init() {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
