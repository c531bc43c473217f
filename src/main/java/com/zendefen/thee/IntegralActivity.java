/*
 * Shows the integral_activity layout; the back view is the only view given this click listener, so
 * a click on it closes the screen with finish.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import xyk.com.R;

/**
 * 获取积分：how points are earned (signing in, invitation codes).
 */
public class IntegralActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_activity);
		findViewById(R.id.IntegralActivity_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
