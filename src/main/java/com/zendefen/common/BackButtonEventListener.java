/*
 * Click listener that finishes the activity given at construction, used for back buttons.
 */
package com.zendefen.common;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮：关闭当前界面
 */
public class BackButtonEventListener implements View.OnClickListener {

	private Activity activity;

	public BackButtonEventListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
