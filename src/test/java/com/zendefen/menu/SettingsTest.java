/*
 * Walks through the settings screen: changing the password, checking the version, logging out and
 * exiting. Logout must clear the session constants, the kept password and the cached collection
 * file, and then open LoginActivity.
 */
package com.zendefen.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.zendefen.AppTest;
import com.zendefen.common.Constants;
import com.zendefen.gkjy.common.FileManager;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.system.activity.ApplicationSetup;
import com.zendefen.user.activity.UserChangePasswordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import xyk.com.R;

public class SettingsTest extends AppTest {

	@Test
	public void settingsRowsAndLogout() throws Exception {
		signedIn("13800000004");
		// Set here so the test can check that logout clears it.
		Constants.userPhone = "13800000004";
		ApplicationSetup setup = Robolectric.setupActivity(ApplicationSetup.class);
		SharedPreferences prefs = setup.getSharedPreferences("basic_info", 0);
		// A kept login and a collection file are created first so that their removal by logout can
		// be seen.
		prefs.edit().putBoolean("isKeepPassword", true).putString("username", "13800000004")
				.putString("password", "secret1").commit();
		FileManager.writeJson(setup, "my_collect.json", new JSONObject());

		setup.findViewById(R.id.llAlterPassword).performClick();
		UserChangePasswordActivity change = opened(setup, UserChangePasswordActivity.class);
		((EditText) change.findViewById(R.id.txtNewPwd)).setText("newpass1");
		((EditText) change.findViewById(R.id.txtConfirmNewPwd)).setText("newpass1");
		change.findViewById(R.id.btnChangePwd).performClick();
		untilToast("密码修改成功");
		// The kept password follows the change.
		assertEquals("newpass1", prefs.getString("password", null));

		setup.findViewById(R.id.llCheckVersion).performClick();
		// By default the server lists no newer version, so the check reports the app as current.
		assertEquals("当前已是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		setup.findViewById(R.id.llLogout).performClick();
		AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
		// Only the positive button of the confirm dialog logs out.
		logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> setup.isFinishing());
		assertNull(Constants.AUTH_ID);
		assertNull(Constants.userPhone);
		assertFalse(prefs.getBoolean("isKeepPassword", true));
		assertNull(prefs.getString("password", null));
		// A null from readJson means the file is gone.
		assertNull(FileManager.readJson(setup, "my_collect.json"));
		assertEquals(LoginActivity.class.getName(), started(setup).getComponent().getClassName());

		setup.findViewById(R.id.llExitProgram).performClick();
		// Exit opens a confirm dialog; only its OK button is checked here.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
	}

}
