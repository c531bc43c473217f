/*
 * Shows the static coach_layout screen; it has no other state or behaviour.
 */
package com.zendefen.account.activity;

import android.app.Activity;
import android.os.Bundle;

import xyk.com.R;

/***
 * 心脏教练内容界面
 */
public class HeartCoachActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_layout);
	}

}
