/*
 * Checks app start-up through MainMenuActivity. On the first run the app marks itself as launched
 * and goes through the welcome screen; a later run with a kept login goes straight to the login
 * screen and signs in. A version check raises a notification only when the server lists a newer
 * version. The tests share state through the "basic_info" preferences, Constants.AUTH_ID and the
 * server's in-memory db tables.
 */
package com.zendefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.EditText;

import com.zendefen.common.Constants;
import com.zendefen.common.service.PlayRadioService;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.login.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.atomic.AtomicBoolean;

import server.ServiceServlet;
import xyk.com.R;

public class StartTest extends AppTest {

	/**
	 * This is the preference file holding the first-run, protocol and kept-password flags, and the
	 * tests write it directly to set up a later start.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("basic_info", 0);

	@Test
	public void firstRunThenKeptLogin() throws Exception {
		account("13800138000", "123456");
		MainMenuActivity main = Robolectric.setupActivity(MainMenuActivity.class);
		// The first start also launches PlayRadioService, checked here as the next service queued.
		assertEquals(PlayRadioService.class.getName(),
				shadowOf(main).getNextStartedService().getComponent().getClassName());
		WelcomeActivity welcome = opened(main, WelcomeActivity.class);
		assertTrue(main.isFinishing());
		// The default of true means this passes only if this first start wrote false.
		assertFalse(prefs.getBoolean("isFirstLoginApp", true));
		welcome.findViewById(R.id.btnWelcomeStart).performClick();
		opened(welcome, LoginActivity.class);

		// Stands in for a user who accepted the protocol and ticked keep-password, so the next
		// MainMenuActivity opens LoginActivity and signs in with these stored values.
		prefs.edit().putBoolean("isAcceptProtocol", true).putBoolean("isKeepPassword", true)
				.putString("username", "13800138000").putString("password", "123456").commit();
		main = Robolectric.setupActivity(MainMenuActivity.class);
		LoginActivity login = opened(main, LoginActivity.class);
		until(() -> Constants.AUTH_ID != null);
		assertEquals("13800138000", ((EditText) login.findViewById(R.id.username)).getText().toString());
		assertEquals("13800138000", Constants.userName);
		// the second start left one observer of the play list, not two
		assertEquals(1, shadowOf(main.getContentResolver())
				.getContentObservers(Uri.parse("content://www.gkjyw.cn/music")).size());
	}

	@Test
	public void newerVersionOnly() throws Exception {
		ShadowNotificationManager nm = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		Robolectric.setupActivity(MainMenuActivity.class);
		// A task on AsyncTask's serial executor runs only after the tasks queued before it, so
		// once it has run the first version check is over and no notification may appear.
		AtomicBoolean done = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		until(done::get);
		until(() -> true);
		assertEquals(0, nm.size());
		// Raising the first versions row to code 2 and name 1.1 makes the server report a newer
		// version, and the notification title then carries "1.1".
		ServiceServlet.db.table("versions").get(0).put("versionCode", "2").put("versionName", "1.1");
		Robolectric.setupActivity(MainMenuActivity.class);
		until(() -> nm.size() == 1);
		assertEquals("发现新版本1.1", nm.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
	}

}
