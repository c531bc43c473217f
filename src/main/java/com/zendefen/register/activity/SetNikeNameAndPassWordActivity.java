/*
 * This is the final registration step: it takes a password, checks that it is 6 to 16 characters,
 * and sends it to RegisterService. The verified phone number is passed as both the username and
 * the mobile. ServiceRegisterSyncListener reports the outcome to handler. what -4 shows an
 * "already registered" toast. what 0 stores the number in Constants.userPhone, starts a login
 * through LoginUtil with the same handler, and sets the "flag" entry in the "regist_for_wechat"
 * preferences.
 */
package com.zendefen.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.LoginUtil;
import com.zendefen.register.listener.ServiceRegisterSyncListener;
import com.zendefen.register.service.RegisterService;
import com.zendefen.register.service.RegisterServiceImpl;

import java.util.HashMap;
import java.util.Map;

import xyk.com.R;

/**
 * 注册-设置密码
 */
public class SetNikeNameAndPassWordActivity extends Activity {
	private LinearLayout llSetNikeAndPwdBack;
	private EditText txtNikeName;
	private EditText txtLoginPwd;
	private Button btnFinishRegister;
	private String nikeName;
	private String password;
	/**
	 * The verified number passed in by FillVerificationCodeActivity.
	 */
	private String number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addEventListener();
		GlobalApplication.addActivity(this);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		setContentView(R.layout.set_nikename_password);
		Intent intent = getIntent();
		number = intent.getStringExtra("number");
		/** 密码 */
		txtLoginPwd = (EditText) this.findViewById(R.id.txtLoginPwd);

		btnFinishRegister = (Button) this.findViewById(R.id.btnFinishRegister);

		llSetNikeAndPwdBack = (LinearLayout) this.findViewById(R.id.llSetNikeAndPwdBack);
	}

	/**
	 * 增加事件处理
	 */
	private void addEventListener() {
		BackButtonEventListener backButton = new BackButtonEventListener(this);
		llSetNikeAndPwdBack.setOnClickListener(backButton);
		btnFinishRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkInfo also copies the field into the password field, so it has to run before
				// register reads password.
				if (checkInfo()) {
					//注册
					register(number, password,number);
				}

			}
		});
	}

	/**
	 * 检查信息 格式错误立即提醒
	 * 
	 * @return 密码是否合法
	 */
	private boolean checkInfo() {
		// The length is checked untrimmed, so spaces count. An empty entry gets the empty-password
		// toast, "abc12" (5 characters) gets the length toast, 16 characters pass and 17 fail.
		boolean flag = false;

		password = txtLoginPwd.getText().toString();
		if (password.equals("")) {
			txtLoginPwd.requestFocus();
			Toast.makeText(SetNikeNameAndPassWordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();

		} else if (password.length() > 16 || password.length() < 6) {
			txtLoginPwd.requestFocus();
			Toast.makeText(SetNikeNameAndPassWordActivity.this, "密码长度不合法", Toast.LENGTH_SHORT).show();

		} else {
			flag = true;
		}
		return flag;
	}



	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Log.i("code", msg.what + "");
			if(msg.what == -4){
				Toast.makeText(SetNikeNameAndPassWordActivity.this,"该账户已经注册",Toast.LENGTH_SHORT).show();
			}else if(msg.what == 0){
				//直接登录
				Constants.userPhone = number;
				// LoginUtil receives this same handler, so its messages also arrive in this
				// handleMessage.
				LoginUtil util = new LoginUtil(SetNikeNameAndPassWordActivity.this,handler);
				util.login(number, password,"android");
				// The flag is written as soon as the login has been started, without waiting for
				// its result.
				SharedPreferences spForAll = getSharedPreferences("regist_for_wechat",Activity.MODE_PRIVATE);
				spForAll.edit().putString("flag","true").commit();
			}
		};
	};
	/**
	 * 注册
	 * @param userName 用户名
	 * @param password 密码
	 * @param mobile 手机号
	 */
	private void register(String userName,String password ,String mobile){
		RegisterService server = new RegisterServiceImpl(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", userName);
		params.put("password", password);
		params.put("mobile", mobile);
		// The listener wraps handler, so the registration result is delivered on the main thread.
		ServiceRegisterSyncListener listener = new ServiceRegisterSyncListener(handler);
		server.register(params, listener);
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Pending messages are removed and handler is cleared before the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		setContentView(R.layout.view_null);
		super.onDestroy();
	}

}
