/*
 * Final step of phone-based password recovery: the user enters a new password twice for the number
 * received in the "number" extra. checkPassword validates both fields. On success, the number is
 * sent as username with the new password through FindPasswordByPhoneServiceImpl. The handler reads
 * the result code, opening LoginActivity on success or reporting a missing user. onDestroy clears
 * the handler so a late reply cannot act on a dead screen.
 */
package com.zendefen.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendefen.common.GlobalApplication;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.user.listener.ServiceFindPasswordByPhoneListener;
import com.zendefen.user.service.FindPasswordByPhoneService;
import com.zendefen.user.service.FindPasswordByPhoneServiceImpl;

import java.util.HashMap;
import java.util.Map;

import xyk.com.R;

/*
 * 忘记密码，设置新密码  
 */
public class ForgetPasswordSetNew extends Activity {

	private EditText txtSetNewPwd;
	private EditText txtConfirmPwd;

	private Button btnFinishAlter;
	private String newPassword;
	private String repeatPassword;
	private LinearLayout back;
	/**
	 * Taken from the launching Intent's "number" extra and used as the account name for the reset.
	 */
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addEventListener();
		GlobalApplication.addActivity(this);
	}

	private void initView() {
		setContentView(R.layout.forget_password_setnewpwd);

		txtSetNewPwd = (EditText) this.findViewById(R.id.txtSetNewPwd);
		txtConfirmPwd = (EditText) this.findViewById(R.id.txtConfirmPwd);
		btnFinishAlter = (Button) this.findViewById(R.id.btnFinishAlter);
		// These reads happen before the user types anything, so checkPassword reads both fields
		// again at click time.
		newPassword = txtSetNewPwd.getText().toString();
		repeatPassword = txtConfirmPwd.getText().toString();
		back = (LinearLayout) this.findViewById(R.id.llSetNikeAndPwdBack);
		
		phone = getIntent().getStringExtra("number");
		Log.i("phone", phone);
	}

	private void addEventListener() {
		btnFinishAlter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Nothing is sent unless checkPassword passes, and the confirm field, equal to the
				// new password by then, is sent as the password.
				if (checkPassword()) {
					repeatPassword = txtConfirmPwd.getText().toString();
					findPasswordByPhone(phone,repeatPassword);
				}
			}

		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	/**
	 * Unlike the email flow, the map carries only username and password and no auth_id.
	 */
	private void findPasswordByPhone(String phone,String password) {
		FindPasswordByPhoneService service = new FindPasswordByPhoneServiceImpl(this);
		ServiceFindPasswordByPhoneListener listener = new ServiceFindPasswordByPhoneListener(handler);
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("username", phone);
		map.put("password", password);
		service.findPasswordByPhone(map, listener);
	}
	
	/**
	 * Result codes: 0 shows success, opens LoginActivity and closes this screen; -5 reports an
	 * unknown user name; any other code is ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i("====", "" + msg.what);
			if(msg.what == 0){
				Toast.makeText(ForgetPasswordSetNew.this, "新密码设置成功", Toast.LENGTH_SHORT).show();
				
				//跳转到登陆页面，输入登陆信息登陆
				Intent intent = new Intent(getApplicationContext() , LoginActivity.class);
				startActivity(intent);
				finish();
				
			}else if(msg.what == -5){
				Toast.makeText(ForgetPasswordSetNew.this, "用户名不存在", Toast.LENGTH_SHORT).show();
			}
		};
	};

	/**
	 * Checks run in order and stop at the first failure: new password empty, length outside 6 to
	 * 16, confirmation empty, then mismatch. For example, "abc12" (5 chars) is cleared with the
	 * length toast, while "abc123" moves on to the confirmation checks. Only the field at fault is
	 * cleared and refocused.
	 */
	private boolean checkPassword() {
		boolean result = false;
		newPassword = txtSetNewPwd.getText().toString();
		repeatPassword = txtConfirmPwd.getText().toString();
		if (newPassword.equals("")) {
			txtSetNewPwd.setText("");
			txtSetNewPwd.requestFocus();
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (newPassword.length() < 6 || newPassword.length() > 16) {
			// 设置密码位数只能为6——16位
			txtSetNewPwd.setText("");
			txtSetNewPwd.requestFocus();
			Toast.makeText(this, "建议密码位数设置为6——16位", Toast.LENGTH_SHORT).show();
		} else if ((repeatPassword.equals(""))) {
			txtConfirmPwd.setText("");
			txtConfirmPwd.requestFocus();
			Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Both fields are read again here, so the comparison uses the same text the checks
			// above just saw.
			newPassword = txtSetNewPwd.getText().toString();
			repeatPassword = txtConfirmPwd.getText().toString();
			boolean same = newPassword.equals(repeatPassword);
			if (!same) {
				txtConfirmPwd.setText("");
				txtConfirmPwd.requestFocus();
				Toast.makeText(this, "两次密码不一致，请确认", Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		}
		return result;
	}

    @Override
    protected void onDestroy() {
        GlobalApplication.removeActivity(this);
		// Drops any queued result so handleMessage cannot start LoginActivity or show a toast
		// after this activity is gone; the field is then set to null.
		handler.removeCallbacksAndMessages(null);
		handler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
