/*
 * Each dial key gets its own listener holding its text; a tap inserts that text at numInput's
 * selection start, wherever the cursor stands.
 */
package com.zendefen.telphone.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

/**
 * 拨号键：在光标处插入按键的字符
 */
public class dialListener implements View.OnClickListener {

	private EditText numInput;
	private String key;

	public dialListener(FragmentActivity activity, EditText numInput, String key) {
		this.numInput = numInput;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		numInput.getText().insert(numInput.getSelectionStart(), key);
	}

}
