/*
 * Robolectric tests that drive the app from the main menu through the welcome and login screens to
 * the tabbed home frame. They cover posting a forum topic, switching tabs with the radio buttons,
 * the hub screen's image buttons, its side menu and its press-back-twice exit, a share started on
 * launch, and exit from the side menu. The tests share process-wide state: the static
 * Pictures.added counter, and a shared-preferences flag that the home screen reads and clears on
 * each launch.
 */
package com.zendefen.thee;

import static com.zendefen.thee.ForumTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.MainMenuActivity;
import com.zendefen.account.activity.HighExanimationLuckyActivity;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.login.activity.WelcomeActivity;
import com.zendefen.thee.common.DataInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import xyk.com.R;

public class HomeTest extends AppTest {

	/** The device's picture store, as MediaStore.Images.Media.insertImage writes to it. */
	public static class Pictures extends Gallery {
		/**
		 * Counts inserts across the whole test process; it is static and this class never resets
		 * it, so the check that it equals 1 depends on no earlier insert in the same run.
		 */
		static int added;

		public Uri insert(Uri uri, ContentValues values) {
			// Pre-increment numbers rows from 1, so the first insert returns the given uri with
			// "1" appended.
			return Uri.withAppendedPath(uri, "" + ++added);
		}

		/**
		 * Each open returns a fresh empty temp file, opened with the access mode parsed from the
		 * caller's mode string, so image bytes written there are kept out of the app's data.
		 */
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			try {
				return ParcelFileDescriptor.open(File.createTempFile("picture", ".jpg"),
						ParcelFileDescriptor.parseMode(mode));
			} catch (IOException e) {
				// ContentProvider.openFile may only throw FileNotFoundException, so a failure to
				// create the temp file is rethrown as one, keeping its message.
				throw new FileNotFoundException(e.getMessage());
			}
		}
	}

	/**
	 * Resolves resource strings through the Robolectric application, so the tests compare tab tags
	 * against the same strings the home screen used.
	 */
	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void fromTheStartToAForumTopicPostedAndReadBack() throws Exception {
		account("13800138000", "123456");
		MainMenuActivity main = Robolectric.setupActivity(MainMenuActivity.class);
		WelcomeActivity welcome = opened(main, WelcomeActivity.class);
		welcome.findViewById(R.id.btnWelcomeStart).performClick();
		LoginActivity login = opened(welcome, LoginActivity.class);
		// The login screen shows a protocol dialog, which must be accepted before the credentials
		// can be submitted.
		ShadowDialog.getLatestDialog().findViewById(R.id.acceptProtocolBtn).performClick();
		logIn(login, "13800138000", "123456");
		MainFrameActivity home = opened(login, MainFrameActivity.class);
		assertTrue(login.isFinishing());

		assertEquals(getString(R.string.frame_Collection), home.tabHost.getCurrentTabTag());
		// The host runs no activities inside a TabHost: the hub tab's screen is opened as the tab would.
		CanonActivity hub = Robolectric.setupActivity(CanonActivity.class);
		hub.findViewById(R.id.help).performClick();
		TheeOmActivity forum = opened(hub, TheeOmActivity.class);
		forum.findViewById(R.id.TheeOmActivity_help).performClick();
		// The intent the forum used to start the write screen is kept so it can be paired with
		// that screen's result below.
		Intent write = started(forum);
		TheeHelpActivity post = opened(forum, TheeHelpActivity.class);
		((EditText) post.findViewById(R.id.HelpActivity_editText1)).setText("考前睡不着怎么办？");
		post.findViewById(R.id.HelpActivity_published).performClick();
		assertTrue(post.isFinishing());
		// Robolectric does not deliver activity results by itself, so the post's result intent is
		// handed to the forum as RESULT_OK, against the request captured above.
		shadowOf(forum).receiveResult(write, Activity.RESULT_OK, shadowOf(post).getResultIntent());
		untilToast("发布成功");
		ListView list = forum.findViewById(R.id.TheeOmActivity_listview);
		until(() -> rows(list, R.id.theeom_activity_listview_itmes_title).contains("考前睡不着怎么办？"));
		// Clicking row 0 opens the new topic, so the list must show the newest topic first.
		row(list, 0).findViewById(R.id.TheeOmActivityListViewAdapter_lin).performClick();
		TheeOmDActivity topic = opened(forum, TheeOmDActivity.class);
		assertEquals("考前睡不着怎么办？", ((TextView) topic.findViewById(R.id.TheeOmDActivity_content)).getText().toString());
	}

	@Test
	public void homeOpensOnTheHubAndTheRadioButtonsSwitchTabs() throws Exception {
		signedIn("13800138000");
		MainFrameActivity home = Robolectric.setupActivity(MainFrameActivity.class);
		assertEquals(getString(R.string.frame_Collection), home.tabHost.getCurrentTabTag());
		assertTrue(DataInfo.width > 0 && DataInfo.height > 0);
		// Each radio button maps to one tab: button 1 selects the audio tab, button 4 the experts
		// tab, and button 5 returns to the hub tab that home opens on.
		home.findViewById(R.id.tab_rb_1).performClick();
		assertEquals(getString(R.string.frame_Audio), home.tabHost.getCurrentTabTag());
		home.findViewById(R.id.tab_rb_4).performClick();
		assertEquals(getString(R.string.frame_Experts), home.tabHost.getCurrentTabTag());
		home.findViewById(R.id.tab_rb_5).performClick();
		assertEquals(getString(R.string.frame_Collection), home.tabHost.getCurrentTabTag());
	}

	@Test
	public void eachHubImageOpensItsScreenTheTitleTheSideMenuAndBackTwiceExits() {
		CanonActivity hub = Robolectric.setupActivity(CanonActivity.class);
		// ids and screens are parallel arrays, so index i pairs a hub button with the activity it
		// must start.
		int[] ids = { R.id.help, R.id.SeniorHelp, R.id.LiZQ, R.id.mubiao, R.id.jumptolucky };
		Class<?>[] screens = { TheeOmActivity.class, SeniorHelpActivity.class, TheeOmFMActivity.class,
				TheeMuBiaoActivity.class, HighExanimationLuckyActivity.class };
		for (int i = 0; i < ids.length; i++) {
			hub.findViewById(ids[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// screen its own click started.
			assertEquals(screens[i].getName(),
					shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
		hub.findViewById(R.id.frame_title_bar_img).performClick();
		assertTrue(shadowOf(hub.getApplication()).getLatestPopupWindow().isShowing());
		// The first back press only warns and leaves the hub running; the second one finishes it.
		hub.onBackPressed();
		untilToast("再按一次退出程序");
		assertFalse(hub.isFinishing());
		hub.onBackPressed();
		assertTrue(hub.isFinishing());
	}

	@Test
	public void weChatShareRunsOnceAfterRegisteringAndOnlyWhenWeChatIsThere() throws Exception {
		signedIn("13800138000");
		SharedPreferences flag = RuntimeEnvironment.getApplication()
				.getSharedPreferences("regist_for_wechat", Context.MODE_PRIVATE);
		// With the flag set but the share package not installed, home starts nothing, yet still
		// clears the flag to "".
		flag.edit().putString("flag", "true").commit();
		MainFrameActivity home = Robolectric.setupActivity(MainFrameActivity.class);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("", flag.getString("flag", null));

		// The share path writes an image through this provider; the count at the end proves that
		// exactly one image was inserted.
		Robolectric.setupContentProvider(Pictures.class, "media");
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Installing a package with this name makes the same flag lead to a share on the next
		// launch.
		shadowOf(home.getPackageManager()).installPackage(weChat);
		flag.edit().putString("flag", "true").commit();
		home = Robolectric.setupActivity(MainFrameActivity.class);
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
		// The share text, carried in the Kdescription extra, must include the link.
		assertTrue(share.getStringExtra("Kdescription").contains("http://www.share.example"));
		assertEquals(1, Pictures.added);
		// The third launch finds the flag already cleared, so it starts no share; the share runs
		// once per setting of the flag.
		home = Robolectric.setupActivity(MainFrameActivity.class);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void exitFromTheHubSideMenuClosesTheHomeScreen() throws Exception {
		signedIn("13800138000");
		MainFrameActivity home = Robolectric.setupActivity(MainFrameActivity.class);
		sideMenu(R.id.llExitApp);
		// Exiting asks for confirmation; only the dialog's OK button finishes home.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(home.isFinishing());
	}

}
