package com.zendefen.thee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zendefen.AppTest;
import com.zendefen.account.activity.HighExanimationLuckyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import xyk.com.R;

public class HubTest extends AppTest {

	@Test
	public void eachImageOpensItsScreenAndTheTitleOpensTheSideMenu() {
		CanonActivity hub = Robolectric.setupActivity(CanonActivity.class);
		int[] ids = { R.id.help, R.id.SeniorHelp, R.id.LiZQ, R.id.mubiao, R.id.jumptolucky };
		Class<?>[] screens = { TheeOmActivity.class, SeniorHelpActivity.class, TheeOmFMActivity.class,
				TheeMuBiaoActivity.class, HighExanimationLuckyActivity.class };
		for (int i = 0; i < ids.length; i++) {
			hub.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
		hub.findViewById(R.id.frame_title_bar_img).performClick();
		assertTrue(shadowOf(hub.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void backTwiceExits() {
		Activity hub = Robolectric.setupActivity(CanonActivity.class);
		hub.onBackPressed();
		untilToast("再按一次退出程序");
		assertFalse(hub.isFinishing());
		hub.onBackPressed();
		assertTrue(hub.isFinishing());
	}

}
