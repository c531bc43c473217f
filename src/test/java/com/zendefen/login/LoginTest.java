/*
 * Tests LoginActivity. The protocol dialog shows until it is accepted, the form checks its input
 * and handles a wrong password, and a successful login sets the Constants session values and keeps
 * the password. Without a network, the screen shows an error instead. The isAcceptProtocol,
 * isKeepPassword and password preferences in "basic_info" carry over between starts.
 */
package com.zendefen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.about.activity.ProductServiceProtocolActivity;
import com.zendefen.common.Constants;
import com.zendefen.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.ServiceServlet;
import xyk.com.R;

public class LoginTest extends AppTest {

	private SharedPreferences prefs() {
		// The preferences are read fresh each time so the test sees what the activity has just
		// written.
		return RuntimeEnvironment.getApplication().getSharedPreferences("basic_info", 0);
	}

	@Test
	public void protocolUntilAccepted() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Tapping the protocol name opens its full text while the dialog stays up.
		dialog.findViewById(R.id.protocolName).performClick();
		ProductServiceProtocolActivity protocol = opened(login, ProductServiceProtocolActivity.class);
		TextView text = protocol.findViewById(R.id.txtUserProtocol);
		until(() -> text.getText().toString().contains("高考加油服务条款"));
		dialog.findViewById(R.id.unacceptProtocolBtn).performClick();
		// Refusing the protocol finishes the login screen and stores false; the default of true in
		// the check proves the value was written.
		assertTrue(login.isFinishing());
		assertFalse(prefs().getBoolean("isAcceptProtocol", true));

		login = Robolectric.setupActivity(LoginActivity.class);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.acceptProtocolBtn).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(prefs().getBoolean("isAcceptProtocol", false));
		Robolectric.setupActivity(LoginActivity.class);
		// Once the protocol is accepted, a new LoginActivity opens no new dialog, so the latest
		// dialog is still the one accepted above.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void logIn() throws Exception {
		// Marking the protocol as accepted skips its dialog, so the form can be used at once.
		prefs().edit().putBoolean("isAcceptProtocol", true).commit();
		account("13800138000", "123456");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		EditText name = login.findViewById(R.id.username);
		EditText password = login.findViewById(R.id.password);
		login.findViewById(R.id.btnLogin).performClick();
		// The checks come in order: an empty name first, then an empty password, then the server's
		// rejection of a wrong one.
		untilToast("用户名不能为空");
		name.setText("13800138000");
		login.findViewById(R.id.btnLogin).performClick();
		untilToast("密码不能为空");
		password.setText("654321");
		login.findViewById(R.id.btnLogin).performClick();
		untilToast("用户名或密码错误");
		// A rejected login clears the name field and leaves the button enabled for another try.
		assertEquals("", name.getText().toString());
		assertTrue(login.findViewById(R.id.btnLogin).isEnabled());

		name.setText("13800138000");
		password.setText("123456");
		// Ticking keep-password makes the successful login store the password.
		login.findViewById(R.id.llKeepPassword).performClick();
		login.findViewById(R.id.btnLogin).performClick();
		until(() -> Constants.AUTH_ID != null);
		assertEquals("13800138000", Constants.userName);
		assertEquals("13800138000", Constants.username);
		// The server must hold a session for the auth id the login returned.
		assertNotNull(ServiceServlet.db.find("sessions", "auth_id", Constants.AUTH_ID));
		assertTrue(prefs().getBoolean("isKeepPassword", false));
		assertEquals("123456", prefs().getString("password", null));

		// unticked at the next login: the kept password goes
		logIn(Robolectric.setupActivity(LoginActivity.class), "13800138000", "123456");
		assertFalse(prefs().getBoolean("isKeepPassword", true));
		assertEquals(null, prefs().getString("password", null));
	}

	@Test
	public void noNetwork() throws Exception {
		prefs().edit().putBoolean("isAcceptProtocol", true).commit();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// With no active network, the login shows the alert and never sets AUTH_ID.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		logIn(login, "13800138000", "123456");
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "网络连接失败，请检查网络设置".equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals(null, Constants.AUTH_ID);
	}

}
