/*
 * Tests resetting a password by phone. A malformed or unregistered number is refused, then the SMS
 * code is checked, then the new password is checked field by field. After the reset the old
 * password fails and the new one signs in. Finally, setting a password for a number with no
 * account is refused.
 */
package com.zendefen.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.zendefen.AppTest;
import com.zendefen.common.Constants;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.register.activity.FillVerificationCodeActivity;
import com.zendefen.user.activity.ForgetPasswordFillPhoneNumberActivity;
import com.zendefen.user.activity.ForgetPasswordSetNew;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.SmsGateway;
import xyk.com.R;

public class ForgetPasswordTest extends AppTest {

	/**
	 * Runs before each test: it starts the SMS gateway and presets the accepted-protocol flag, so
	 * the login screen is used here without the dialog that HomeTest accepts.
	 */
	@Before
	public void gateway() throws Exception {
		SmsGateway.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("basic_info", 0).edit()
				.putBoolean("isAcceptProtocol", true).commit();
	}

	@Test
	public void resetByPhone() throws Exception {
		account("13600000001", "oldpass1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.txtForgetPassword).performClick();
		ForgetPasswordFillPhoneNumberActivity fill = opened(login, ForgetPasswordFillPhoneNumberActivity.class);
		EditText phone = fill.findViewById(R.id.txtPhoneNumber);
		// A comma makes the number malformed; the next number is well formed but has no account.
		phone.setText("1,600000001");
		fill.findViewById(R.id.btnFillNumNextStep).performClick();
		untilToast("号码不合法，请确认");
		phone.setText("17600000009");
		fill.findViewById(R.id.btnFillNumNextStep).performClick();
		untilToast("该手机号码尚未注册");
		phone.setText("13600000001");
		fill.findViewById(R.id.btnFillNumNextStep).performClick();
		FillVerificationCodeActivity verify = opened(fill, FillVerificationCodeActivity.class);
		((EditText) verify.findViewById(R.id.txtVerificationCode)).setText(sms("13600000001"));
		verify.findViewById(R.id.btnFillVCNextStep).performClick();
		ForgetPasswordSetNew set = opened(verify, ForgetPasswordSetNew.class);
		EditText pwd = set.findViewById(R.id.txtSetNewPwd);
		EditText confirm = set.findViewById(R.id.txtConfirmPwd);
		// The checks run in order: empty password, fewer than six characters ("abc" has 3), empty
		// confirmation, mismatch, and only then success.
		set.findViewById(R.id.btnFinishAlter).performClick();
		untilToast("新密码不能为空");
		pwd.setText("abc");
		set.findViewById(R.id.btnFinishAlter).performClick();
		untilToast("建议密码位数设置为6——16位");
		pwd.setText("newpass1");
		set.findViewById(R.id.btnFinishAlter).performClick();
		untilToast("确认密码不能为空");
		confirm.setText("newpass2");
		set.findViewById(R.id.btnFinishAlter).performClick();
		untilToast("两次密码不一致，请确认");
		confirm.setText("newpass1");
		set.findViewById(R.id.btnFinishAlter).performClick();
		untilToast("新密码设置成功");
		LoginActivity again = opened(set, LoginActivity.class);
		// After the reset the old password is refused, and the new one signs in and sets AUTH_ID.
		logIn(again, "13600000001", "oldpass1");
		untilToast("用户名或密码错误");
		logIn(again, "13600000001", "newpass1");
		until(() -> Constants.AUTH_ID != null);

		// The set-password screen is opened directly with a number that has no account, so the
		// server refuses the change.
		set = Robolectric.buildActivity(ForgetPasswordSetNew.class,
				new Intent().putExtra("number", "13600000009")).setup().get();
		((EditText) set.findViewById(R.id.txtSetNewPwd)).setText("newpass1");
		((EditText) set.findViewById(R.id.txtConfirmPwd)).setText("newpass1");
		set.findViewById(R.id.btnFinishAlter).performClick();
		untilToast("用户名不存在");
	}

}
