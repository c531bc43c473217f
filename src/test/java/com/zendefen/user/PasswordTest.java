/*
 * Drives the password-change and email password-recovery screens under Robolectric by typing into
 * their fields, clicking their buttons and waiting for the toasts they show. It then checks the
 * results in the returned user object, ServiceServlet.db and Constants.AUTH_ID.
 */
package com.zendefen.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zendefen.AppTest;
import com.zendefen.common.Constants;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.system.activity.ApplicationSetup;
import com.zendefen.user.activity.ForgetPasswordFillEmailActivity;
import com.zendefen.user.activity.ForgetPasswordFillPhoneNumberActivity;
import com.zendefen.user.activity.UserChangePasswordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class PasswordTest extends AppTest {

	@Test
	public void changePassword() throws Exception {
		JSONObject user = signedIn("13800000001");
		ApplicationSetup setup = Robolectric.setupActivity(ApplicationSetup.class);
		setup.findViewById(R.id.llAlterPassword).performClick();
		UserChangePasswordActivity a = opened(setup, UserChangePasswordActivity.class);
		((EditText) a.findViewById(R.id.txtNewPwd)).setText("newpass1");
		((EditText) a.findViewById(R.id.txtConfirmNewPwd)).setText("newpass2");
		a.findViewById(R.id.btnChangePwd).performClick();
		untilToast("两次密码不一致，请确认");
		((EditText) a.findViewById(R.id.txtNewPwd)).setText("short");
		a.findViewById(R.id.btnChangePwd).performClick();
		untilToast("建议密码位数设置为6——16位");
		((EditText) a.findViewById(R.id.txtNewPwd)).setText("newpass2");
		a.findViewById(R.id.btnChangePwd).performClick();
		untilToast("密码修改成功");
		assertTrue(a.isFinishing());
		// The assertion reads the object signedIn returned, so it passes only if that object is
		// the row the change updates.
		assertEquals("newpass2", user.getString("password"));
		// With AUTH_ID cleared, the wait at the end can only succeed through the login below.
		Constants.AUTH_ID = null;
		a.getSharedPreferences("basic_info", 0).edit().putBoolean("isAcceptProtocol", true).commit();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// Both attempts run before any wait. The old password is expected to give the
		// wrong-credentials toast, and the new one to set AUTH_ID.
		for (String pwd : new String[] { "secret1", "newpass2" }) {
			logIn(login, "13800000001", pwd);
		}
		untilToast("用户名或密码错误");
		until(() -> Constants.AUTH_ID != null);
	}

	@Test
	public void forgetByEmail() throws Exception {
		account("13800000002", "secret1").put("email", "me@school.cn");
		ForgetPasswordFillPhoneNumberActivity phone = Robolectric.setupActivity(ForgetPasswordFillPhoneNumberActivity.class);
		phone.findViewById(R.id.txtResetByEmail).performClick();
		ForgetPasswordFillEmailActivity a = opened(phone, ForgetPasswordFillEmailActivity.class);
		EditText name = a.findViewById(R.id.txtUserName);
		EditText email = a.findViewById(R.id.txtEmail);
		// Both fields are still empty, so the empty-username toast is expected first.
		a.findViewById(R.id.btnForgetEmailUpload).performClick();
		untilToast("用户名不能为空");
		name.setText("13800000002");
		email.setText("me@school");
		a.findViewById(R.id.btnForgetEmailUpload).performClick();
		untilToast("您输入的邮箱不合法，请确认");
		email.setText("me@school.cn");
		a.findViewById(R.id.btnForgetEmailUpload).performClick();
		untilToast("验证信息已发送至您的邮箱");
		assertEquals("me@school.cn", ServiceServlet.db.find("mails", "username", "13800000002").getString("to"));

		// The stored address is changed along with the typed one so that the two match. Each pass
		// waits for a mail row addressed to that value, which shows that multi-part and .net
		// domains are accepted.
		for (String valid : new String[] { "me@school.edu.cn", "me@163.net" }) {
			ServiceServlet.db.find("users", "username", "13800000002").put("email", valid);
			email.setText(valid);
			a.findViewById(R.id.btnForgetEmailUpload).performClick();
			until(() -> ServiceServlet.db.find("mails", "to", valid) != null);
		}
	}

}
