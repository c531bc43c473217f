/*
 * Click listener that opens the given activity class from the stored context with a bare Intent
 * that carries no extras.
 */
package com.zendefen.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 不带参数跳转到另一个界面
 */
public class NoParamJumpEventListener implements View.OnClickListener {

	private Context context;
	private Class<?> cls;

	public NoParamJumpEventListener(Context context, Class<?> cls) {
		this.context = context;
		this.cls = cls;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(context, cls));
	}

}
