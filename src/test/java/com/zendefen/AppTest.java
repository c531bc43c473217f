package com.zendefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.common.Constants;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.thee.CanonActivity;
import com.zendefen.thee.MainFrameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.ServiceServlet;
import server.SmsGateway;
import server.Store;
import server.Users;
import xyk.com.R;

/**
 * Base of the tests: each test runs against a fresh server replacement (stubs/server), and waits
 * for the app's background requests as the user would, by watching the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Statics survive between tests in one JVM, so the session left by the last test is cleared
	 * before each one.
	 */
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
		// The account exists only in the server replacement's store, and it has no session.
		return Users.add(ServiceServlet.db, username, password);
	}

	/** An account with a session, as a login leaves it, for screens that start behind the login. */
	protected JSONObject signedIn(String username) throws Exception {
		JSONObject user = account(username, "secret1");
		// A random auth_id per call, recorded in sessions so the server takes it as this user's.
		String authId = UUID.randomUUID().toString();
		ServiceServlet.db.table("sessions").add(
				new JSONObject().put("auth_id", authId).put("username", username));
		// These are the same three fields that startServer clears.
		Constants.AUTH_ID = authId;
		Constants.userName = username;
		Constants.username = username;
		return user;
	}

	/** Runs the main looper and lets background work go on until the condition holds (30 s at most). */
	protected void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Idling runs the messages that background work posted, so the condition sees their
			// effects.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails rather than hangs once 30000 ms have passed since the call.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				// The short sleep lets background threads progress between checks.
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
		// Waits for the class too, since the screen may start other screens first.
		until(() -> started(from) != null && cls.getName().equals(
				started(from).getComponent().getClassName()));
		// Built from the intent actually started, so its extras reach the new screen.
		return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Types the user name and password on the login screen and taps 登录. */
	protected void logIn(LoginActivity login, String username, String password) {
		((EditText) login.findViewById(R.id.username)).setText(username);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
	}

	/** The code that the SMS gateway carried to this number, once it has. */
	protected String sms(String number) {
		// Polls the gateway until a code has been sent to this number.
		until(() -> SmsGateway.code(number) != null);
		return SmsGateway.code(number);
	}

	/** The texts of each data row of a list (header and footer rows left out), joined by "|". */
	protected static List<String> rows(ListView list) {
		return rows(list, 0);
	}

	/** The text of the view with this id in each data row of a list (0: all its texts, joined by "|"). */
	protected static List<String> rows(ListView list, int id) {
		List<String> rows = new ArrayList<String>();
		// Header and footer rows are skipped. With 1 header, 10 items and a footer, the adapter
		// counts 12 and i runs from 1 to 10.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(id == 0 ? texts(row, new StringBuilder()).toString()
					: ((TextView) row.findViewById(id)).getText().toString());
		}
		return rows;
	}

	private static StringBuilder texts(View v, StringBuilder b) {
		// Hidden TextViews are left out, and a TextView is never searched further. Buttons are
		// TextViews, so their labels count.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			b.append(((TextView) v).getText()).append('|');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
		return b;
	}

	/** The device's photo gallery, as MediaStore answers the app: the pictures in paths. */
	public static class Gallery extends ContentProvider {
		public static String[] paths;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = 0; i < paths.length; i++) {
				// With one projected column a row holds just the path. Otherwise it holds the row
				// index as text, then the path.
				c.addRow(projection.length == 1 ? new Object[] { paths[i] } : new Object[] { "" + i, paths[i] });
			}
			return c;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** The footer of an XListView ("查看更多"), which loads the next page when tapped. */
	protected static TextView more(ListView list) {
		// The footer is the adapter's last item.
		return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Starts the stopped server again, with the state it had. */
	protected void restartServer() throws Exception {
		// Keeps the same store, so accounts and rows made before the stop are still there after
		// the restart.
		Store db = ServiceServlet.db;
		ServiceServlet.start();
		ServiceServlet.db = db;
	}

	/** The server is down while the next page is asked for; once it is back, the list comes to all rows (the view id as in rows). */
	protected void nextPageFailsThenLoads(ListView list, int id, int all) throws Exception {
		// Waits for a first page of 10 rows before stopping the server.
		until(() -> rows(list, id).size() == 10);
		ServiceServlet.stop();
		more(list).performClick();
		// The footer shows 查看更多 again once the failed request is over, so it can be tapped again.
		until(() -> "查看更多".equals(more(list).getText().toString()));
		restartServer();
		more(list).performClick();
		until(() -> rows(list, id).size() == all);
	}

	/** Taps this row of the side menu, opened from the hub's title image as the user does; gives the hub. */
	protected Activity sideMenu(int row) {
		CanonActivity hub = Robolectric.setupActivity(CanonActivity.class);
		// The title image opens the side menu as a popup window, and the row is found in its
		// content.
		hub.findViewById(R.id.frame_title_bar_img).performClick();
		shadowOf(hub.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
		return hub;
	}

	/** Taps this radio button of the home screen and opens its tab's screen as the tab would (the host runs none in a TabHost). */
	protected <T extends Activity> T tab(int radioButton, Class<T> cls) {
		MainFrameActivity home = Robolectric.setupActivity(MainFrameActivity.class);
		home.findViewById(radioButton).performClick();
		// The tab's intent is read, not run, and its class is checked before the screen is built.
		Intent intent = shadowOf(shadowOf(home.tabHost).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

}
