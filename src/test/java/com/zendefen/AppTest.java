package com.zendefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zendefen.common.Constants;
import com.zendefen.thee.CanonActivity;
import com.zendefen.thee.MainFrameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.ServiceServlet;
import server.Users;
import xyk.com.R;

/**
 * Base of the tests: each test runs against a fresh server replacement (stubs/server), and waits
 * for the app's background requests as the user would, by watching the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		ServiceServlet.start();
		Constants.AUTH_ID = null;
		Constants.userName = null;
		Constants.username = null;
	}

	@After
	public void stopServer() {
		ServiceServlet.stop();
	}

	/** An account kept by the server replacement. */
	protected JSONObject account(String username, String password) throws Exception {
		return Users.add(ServiceServlet.db, username, password);
	}

	/** An account with a session, as a login leaves it, for screens that start behind the login. */
	protected JSONObject signedIn(String username) throws Exception {
		JSONObject user = account(username, "secret1");
		String authId = UUID.randomUUID().toString();
		ServiceServlet.db.table("sessions").add(
				new JSONObject().put("auth_id", authId).put("username", username));
		Constants.AUTH_ID = authId;
		Constants.userName = username;
		Constants.username = username;
		return user;
	}

	/** Runs the main looper and lets background work go on until the condition holds (30 s at most). */
	protected void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the screen shows this toast. */
	protected void untilToast(String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The screen that this one started last, or null. */
	protected Intent started(Activity from) {
		return shadowOf(from).peekNextStartedActivity();
	}

	/** Waits until this screen starts another of the class, and opens it. */
	protected <T extends Activity> T opened(Activity from, Class<T> cls) {
		until(() -> started(from) != null && cls.getName().equals(
				started(from).getComponent().getClassName()));
		return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Taps this row of the side menu, opened from the hub's title image as the user does; gives the hub. */
	protected Activity sideMenu(int row) {
		CanonActivity hub = Robolectric.setupActivity(CanonActivity.class);
		hub.findViewById(R.id.frame_title_bar_img).performClick();
		shadowOf(hub.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
		return hub;
	}

	/** Taps this radio button of the home screen and opens its tab's screen as the tab would (the host runs none in a TabHost). */
	protected <T extends Activity> T tab(int radioButton, Class<T> cls) {
		MainFrameActivity home = Robolectric.setupActivity(MainFrameActivity.class);
		home.findViewById(radioButton).performClick();
		Intent intent = shadowOf(shadowOf(home.mth).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

}
