/*
 * Shows a progress dialog with a title text. Touching outside it does not close it.
 */
package com.zendefen.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import xyk.com.R;

/**
 * 全局进度条
 * 
 */
public class ProgressBarDiaLog extends Dialog {

	private TextView title;

	/**
	 * 构建Dialog
	 * 
	 * @param context
	 */
	public ProgressBarDiaLog(Context context) {
		super(context, R.style.MyDialog);

		setCanceledOnTouchOutside(false);// 点击空白处不消失
		setContentView(R.layout.progress);
		title = (TextView) findViewById(R.id.progress_title);
	}

	/**
	 * 显示该进度条提示框
	 */
	public void setshow(String name) {
		// The title must be set before show so the dialog opens with the new text.
		title.setText(name);
		show();
	}

}
