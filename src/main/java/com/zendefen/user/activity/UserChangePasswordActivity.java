/*
 * Takes a new password twice, checks it, and sends it with AUTH_ID and userName through the
 * find-password-by-phone service; the reply comes back as a message to handler. newPassword is
 * shared state: checkPassword sets it and the handler saves it on success, so the saved value is
 * the one just sent.
 */
package com.zendefen.user.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.user.listener.ServiceFindPasswordByPhoneListener;
import com.zendefen.user.service.FindPasswordByPhoneService;
import com.zendefen.user.service.FindPasswordByPhoneServiceImpl;

import java.util.HashMap;
import java.util.Map;

import xyk.com.R;

/**
 * 修改密码
 */
public class UserChangePasswordActivity extends Activity {

	private EditText txtNewPwd;
	private EditText txtConfirmNewPwd;
	private String newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_change_password);
		txtNewPwd = (EditText) findViewById(R.id.txtNewPwd);
		txtConfirmNewPwd = (EditText) findViewById(R.id.txtConfirmNewPwd);
		findViewById(R.id.llChangePwdBack).setOnClickListener(new BackButtonEventListener(this));
		findViewById(R.id.btnChangePwd).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkPassword()) {
					changePassword();
				}
			}
		});
		GlobalApplication.addActivity(this);
	}

	private boolean checkPassword() {
		newPassword = txtNewPwd.getText().toString();
		String repeatPassword = txtConfirmNewPwd.getText().toString();
		String error = null;
		// Checks run in order and only the first failure shows: empty, then a length outside 6 to
		// 16 inclusive, then a mismatch; 5 characters fail on length even when both fields match.
		if (newPassword.equals("")) {
			error = "新密码不能为空";
		} else if (newPassword.length() < 6 || newPassword.length() > 16) {
			error = "建议密码位数设置为6——16位";
		} else if (!newPassword.equals(repeatPassword)) {
			error = "两次密码不一致，请确认";
		}
		if (error != null) {
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		}
		return error == null;
	}

	private void changePassword() {
		FindPasswordByPhoneService service = new FindPasswordByPhoneServiceImpl(this);
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("auth_id", Constants.AUTH_ID);
		map.put("username", Constants.userName);
		map.put("password", newPassword);
		service.findPasswordByPhone(map, new ServiceFindPasswordByPhoneListener(handler));
	}

	/**
	 * Created with the activity, so it exists before any click can send a request. A what of 0
	 * means success and -5 an unknown user; other values show nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Constants.userpassword = newPassword;
				SharedPreferences sf = getSharedPreferences("basic_info", Activity.MODE_PRIVATE);
				// The stored login password is rewritten only when isKeepPassword is true in
				// basic_info.
				if (sf.getBoolean("isKeepPassword", false)) {
					sf.edit().putString("password", newPassword).commit();
				}
				Toast.makeText(UserChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
				finish();
			} else if (msg.what == -5) {
				Toast.makeText(UserChangePasswordActivity.this, "用户名不存在", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Drops pending messages so a late reply cannot finish or toast from a destroyed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
