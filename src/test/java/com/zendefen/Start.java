/*
 * Drives one run of the app the way a user would and prints each screen it reaches. It registers
 * an account and starts MainMenuActivity, then follows it to WelcomeActivity and LoginActivity,
 * accepting the protocol dialog if one is showing. After logging in it builds whatever activity
 * the login screen started next. Constants.AUTH_ID and Constants.userName are read as the state
 * the login leaves behind. The method carries no assertions, so it reports where the app got to
 * rather than checking it.
 */
package com.zendefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zendefen.common.Constants;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.login.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import xyk.com.R;

/**
 * The README's start command: launches MainMenuActivity with the server replacement running and
 * prints where the app got to (not a *Test, so the suite does not run it).
 */
public class Start extends AppTest {

	private static void say(String text) {
		System.out.println("[start] " + text);
	}

	private static String screen(Intent intent) {
		// Gives "(none)" when no activity was started, otherwise the class name of the intent's
		// target.
		return intent == null ? "(none)" : intent.getComponent().getClassName();
	}

	@Test
	public void start() throws Exception {
		account("13800138000", "123456");
		say("server replacement running; registered user 13800138000 / 123456");
		Activity main = Robolectric.setupActivity(MainMenuActivity.class);
		say("MainMenuActivity started, opened " + screen(started(main)));
		Activity welcome = opened(main, WelcomeActivity.class);
		welcome.findViewById(R.id.btnWelcomeStart).performClick();
		LoginActivity login = opened(welcome, LoginActivity.class);
		say("WelcomeActivity: start button opened " + login.getClass().getName());
		// The dialog is checked for rather than assumed, so a run where none is showing goes
		// straight on to the login.
		Dialog protocol = ShadowDialog.getLatestDialog();
		if (protocol != null && protocol.isShowing()) {
			protocol.findViewById(R.id.acceptProtocolBtn).performClick();
			say("protocol dialog shown and accepted");
		}
		logIn(login, "13800138000", "123456");
		until(() -> Constants.AUTH_ID != null);
		say("logged in: AUTH_ID=" + Constants.AUTH_ID + " userName=" + Constants.userName);
		until(() -> true);
		Intent home = shadowOf(login).peekNextStartedActivity();
		say("after the login the app opened " + screen(home));
		if (home != null) {
			// The started intent names its activity only by class name, so the class is loaded by
			// that name and built with the same intent, which keeps its extras.
			Activity a = Robolectric.buildActivity(Activity.class.getClassLoader()
					.loadClass(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
			say(a.getClass().getSimpleName() + " is showing: " + !a.isFinishing());
		}
	}

}
