/*
 * Walks the sign-up flow from the login screen through the phone, code and password screens
 * against the server and the SMS gateway. It checks the toast for each rejected input before
 * giving the valid one. A finished sign-up must set an auth id and the user name, store the
 * password, and write the wechat flag, and a repeat submit is refused.
 */
package com.zendefen.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.zendefen.AppTest;
import com.zendefen.common.Constants;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.register.activity.FillPhoneNumberActivity;
import com.zendefen.register.activity.FillVerificationCodeActivity;
import com.zendefen.register.activity.SetNikeNameAndPassWordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ServiceServlet;
import server.SmsGateway;
import xyk.com.R;

public class RegisterTest extends AppTest {

	@Before
	public void gateway() throws Exception {
		SmsGateway.start();
		// Stores the protocol flag as true before any screen opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("basic_info", 0).edit()
				.putBoolean("isAcceptProtocol", true).commit();
	}

	@Test
	public void register() throws Exception {
		// An existing account lets the second phone number hit the already-registered check.
		account("13500000001", "secret1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.btnRegister).performClick();
		FillPhoneNumberActivity fill = opened(login, FillPhoneNumberActivity.class);
		EditText phone = fill.findViewById(R.id.txtPhoneNum);
		phone.setText("12345");
		fill.findViewById(R.id.btnNextStepFillPhoneNumber).performClick();
		untilToast("号码不合法，请确认");
		phone.setText("13500000001");
		fill.findViewById(R.id.btnNextStepFillPhoneNumber).performClick();
		untilToast("账号已经被注册了");
		phone.setText("13500000002");
		fill.findViewById(R.id.btnNextStepFillPhoneNumber).performClick();
		FillVerificationCodeActivity verify = opened(fill, FillVerificationCodeActivity.class);
		String code = sms("13500000002");
		EditText codeEdit = verify.findViewById(R.id.txtVerificationCode);
		// The wrong code must differ from the real one: 1111 if the sent code happens to be 9999,
		// otherwise 9999.
		codeEdit.setText(code.equals("9999") ? "1111" : "9999");
		verify.findViewById(R.id.btnFillVCNextStep).performClick();
		untilToast("验证码错误");
		codeEdit.setText(code);
		verify.findViewById(R.id.btnFillVCNextStep).performClick();
		SetNikeNameAndPassWordActivity set = opened(verify, SetNikeNameAndPassWordActivity.class);
		EditText pwd = set.findViewById(R.id.txtLoginPwd);
		// The password is tried empty, then with five characters, then with eight. Only the
		// eight-character one gets past the checks.
		set.findViewById(R.id.btnFinishRegister).performClick();
		untilToast("密码不能为空");
		pwd.setText("12345");
		set.findViewById(R.id.btnFinishRegister).performClick();
		untilToast("密码长度不合法");
		pwd.setText("secret22");
		set.findViewById(R.id.btnFinishRegister).performClick();
		until(() -> Constants.AUTH_ID != null);
		assertEquals("13500000002", Constants.userName);
		assertEquals("secret22", ServiceServlet.db.find("users", "username", "13500000002").getString("password"));
		SharedPreferences flag = set.getSharedPreferences("regist_for_wechat", 0);
		assertEquals("true", flag.getString("flag", null));

		// Pressing finish again for the same number is refused as already registered.
		set.findViewById(R.id.btnFinishRegister).performClick();
		untilToast("该账户已经注册");
	}

}
