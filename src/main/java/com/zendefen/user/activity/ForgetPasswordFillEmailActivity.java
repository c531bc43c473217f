/*
 * Password recovery by user name and email. The upload button runs checkInfo, whose checks stop at
 * the first failure. Only when every check passes are both fields read and sent in a map with
 * Constants.AUTH_ID through FindPasswordByPhoneServiceImpl. The result comes back as a Message to
 * the handler, which shows a confirmation only when what is 0.
 */
package com.zendefen.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.user.listener.ServiceFindPasswordByPhoneListener;
import com.zendefen.user.service.FindPasswordByPhoneService;
import com.zendefen.user.service.FindPasswordByPhoneServiceImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyk.com.R;

/**
 * 忘记密码，填写用户名和邮箱找回
 */
public class ForgetPasswordFillEmailActivity extends Activity {

	private EditText txtEmail;
	private EditText txtUserName;
	private Button upload;
	private LinearLayout llBack;
	/**
	 * Fields are overwritten from the inputs on every upload tap, so they never carry values
	 * between attempts.
	 */
	private String email;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addEventListener();
		GlobalApplication.addActivity(this);
	}

	private void initView() {
		setContentView(R.layout.forget_password_fillemail);
		txtEmail = (EditText) this.findViewById(R.id.txtEmail);
		txtUserName = (EditText) this.findViewById(R.id.txtUserName);
		upload = (Button) this.findViewById(R.id.btnForgetEmailUpload);
		llBack = (LinearLayout) this.findViewById(R.id.llFillEmailBack);
	}

	private void addEventListener() {
		llBack.setOnClickListener(new BackButtonEventListener(this));
		upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkInfo()) {
					username = txtUserName.getText().toString();
					email = txtEmail.getText().toString();
					findPasswordByEmail(username, email);
				}
			}

		});

	}

	/**
	 * Order matters: an empty user name is reported first, then an empty email, then a bad format.
	 * The field is cleared only in the format case, so the user keeps text that was merely
	 * incomplete elsewhere.
	 */
	private boolean checkInfo() {
		boolean result = false;
		email = txtEmail.getText().toString();
		// The format is checked up front, but its result is used only after both emptiness checks
		// have passed.
		boolean isEmailValid = checkEmail(email);

		if (txtUserName.getText().length() == 0) {
			txtUserName.requestFocus();
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (txtEmail.getText().toString().length() == 0) {
			txtEmail.requestFocus();
			Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
		} else if (!isEmailValid) {
			txtEmail.requestFocus();
			txtEmail.setText("");
			Toast.makeText(this, "您输入的邮箱不合法，请确认", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	private boolean checkEmail(String email) {
		Pattern pattern = Pattern
				.compile("[a-zA-Z0-9_\\-\\.]+@[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)*\\.[a-zA-Z]{2,}");
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	private void findPasswordByEmail(String username,String email) {
		// The phone-named service is reused here; which flow the server runs depends on the keys
		// in the map (auth_id, username, email).
		FindPasswordByPhoneService service = new FindPasswordByPhoneServiceImpl(this);
		ServiceFindPasswordByPhoneListener listener = new ServiceFindPasswordByPhoneListener(handler);
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("auth_id", Constants.AUTH_ID);
		map.put("username", username);
		map.put("email", email);
		service.findPasswordByPhone(map, listener);
	}

	/**
	 * Created with the main thread's looper, so handleMessage can show toasts. A what of 0 means
	 * success; any other value produces no feedback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				Toast.makeText(ForgetPasswordFillEmailActivity.this, "验证信息已发送至您的邮箱", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
