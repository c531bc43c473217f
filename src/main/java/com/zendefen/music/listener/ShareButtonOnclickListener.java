/*
 * Sends every click to SysUtil.showShare with the Activity given at construction. The clicked view
 * itself is not used.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.view.View;

import com.zendefen.gkjy.common.SysUtil;

/**
 * 分享
 */
public class ShareButtonOnclickListener implements View.OnClickListener {
	private Activity context;

	public ShareButtonOnclickListener(Activity context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		SysUtil.showShare(context);
	}
}
