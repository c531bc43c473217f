/*
 * Shows the welcome screen, whose start button opens login and closes this screen, and registers
 * the screen with GlobalApplication for its lifetime.
 */
package com.zendefen.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zendefen.common.GlobalApplication;

import xyk.com.R;

/**
 * 第一次使用时的欢迎页，之后进入登录
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		Button btnStart = (Button) findViewById(R.id.btnWelcomeStart);
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
				// The login screen receives isKeepPassword as false.
				intent.putExtra("isKeepPassword", false);
				startActivity(intent);
				// Finishing takes the welcome screen off the back stack, so Back from login does
				// not return here.
				finish();
			}
		});
		GlobalApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		super.onDestroy();
	}

}
