/*
 * Opens the side menu popup from the info screen's title bar and checks each of its rows. Each
 * navigation row must start its screen, Praise must thank the user, and Exit must finish the
 * screen only when confirmed.
 */
package com.zendefen.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.zendefen.AppTest;
import com.zendefen.about.activity.AboutActivity;
import com.zendefen.about.activity.SystemHelpActivity;
import com.zendefen.account.activity.AcountActivity;
import com.zendefen.account.activity.HeartCoachActivity;
import com.zendefen.feedback.activity.FeedbackActivity;
import com.zendefen.side.menu.AttentionFriendsActivity;
import com.zendefen.side.menu.AuthenticationActivity;
import com.zendefen.side.menu.EnshrineActivity;
import com.zendefen.side.menu.FocusOnActivity;
import com.zendefen.side.menu.InvitationCodeActivity;
import com.zendefen.side.menu.PersonalCenterActivity;
import com.zendefen.side.menu.TopicRecordsActivity;
import com.zendefen.side.menu.fragment.BlessingFriendFragment;
import com.zendefen.system.activity.ApplicationSetup;
import com.zendefen.telphone.activity.FreeTelphoneActivity;
import com.zendefen.thee.TheeLTWActivity;
import com.zendefen.info.activity.InfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import xyk.com.R;

public class SideMenuTest extends AppTest {

	@Test
	public void menuOpensScreensPraisesAndExits() throws Exception {
		signedIn("13800000002");
		InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
		info.findViewById(R.id.frame_title_bar_img).performClick();
		PopupWindow popup = shadowOf(info.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View menu = popup.getContentView();

		// The array holds pairs of a row id and the class it should start, and the loop steps
		// through it two at a time; BlessingFriendFragment is also expected as a started component
		// name.
		Object[] rows = { R.id.llUserCenter, PersonalCenterActivity.class, R.id.llRechargePay, TopicRecordsActivity.class,
				R.id.llJYNews, AttentionFriendsActivity.class, R.id.llDaYiMa, AuthenticationActivity.class,
				R.id.zhuf, BlessingFriendFragment.class, R.id.myxi, FocusOnActivity.class, R.id.llUseHelp, SystemHelpActivity.class,
				R.id.InvitationCode, InvitationCodeActivity.class, R.id.llAboutApp, AboutActivity.class,
				R.id.llSystemSetting, ApplicationSetup.class, R.id.llFeedback, FeedbackActivity.class,
				R.id.llEnshrine, EnshrineActivity.class, R.id.llAccount, AcountActivity.class, R.id.llWall, TheeLTWActivity.class,
				R.id.llHeartCoach, HeartCoachActivity.class, R.id.llFreePhone, FreeTelphoneActivity.class };
		for (int i = 0; i < rows.length; i += 2) {
			menu.findViewById((Integer) rows[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each click is checked
			// against its own intent.
			assertEquals(((Class<?>) rows[i + 1]).getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		}

		menu.findViewById(R.id.Praise).performClick();
		untilToast("感谢您的赞美");

		menu.findViewById(R.id.llExitApp).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog and leaves the screen running.
		exit.findViewById(R.id.btn_cancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(info.isFinishing());
		menu.findViewById(R.id.llExitApp).performClick();
		// A new exit dialog is opened for the confirm case, and confirming finishes the info
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(info.isFinishing());
	}

}
