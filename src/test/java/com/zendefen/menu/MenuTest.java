/*
 * Tests screens that need no server data. Help questions fold open and shut, the free-phone dial
 * pad builds and trims a number, and recreating that screen keeps a single page in its frame.
 */
package com.zendefen.menu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zendefen.AppTest;
import com.zendefen.about.activity.SystemHelpActivity;
import com.zendefen.telphone.activity.FreeTelphoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import xyk.com.R;

public class MenuTest extends AppTest {

	@Test
	public void helpQuestionsOpenAndClose() {
		SystemHelpActivity help = Robolectric.setupActivity(SystemHelpActivity.class);
		View answer = help.findViewById(R.id.llThirdA);
		assertEquals(View.GONE, answer.getVisibility());
		help.findViewById(R.id.rlThirdQ).performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		// Opening the third answer leaves the first one closed, so each question toggles only its
		// own answer.
		assertEquals(View.GONE, help.findViewById(R.id.llFirstA).getVisibility());
		help.findViewById(R.id.rlThirdQ).performClick();
		assertEquals(View.GONE, answer.getVisibility());
	}

	@Test
	public void dialPadKeysPutTheirDigitsInAndDeleteTakesOneOut() {
		FreeTelphoneActivity phone = opened(sideMenu(R.id.llFreePhone), FreeTelphoneActivity.class);
		EditText num = (EditText) phone.findViewById(R.id.txtShowNum);
		// Pressing 1, 3, zero, star and hash in that order should give "130*#".
		for (int id : new int[] { R.id.num1, R.id.num3, R.id.numZero, R.id.numXing, R.id.numJin }) {
			phone.findViewById(id).performClick();
		}
		assertEquals("130*#", num.getText().toString());
		// Delete removes only the last character.
		phone.findViewById(R.id.delInputNum).performClick();
		assertEquals("130*", num.getText().toString());
	}

	@Test
	public void aTurnOfTheScreenKeepsOneCallRecordPage() {
		ActivityController<FreeTelphoneActivity> phone = Robolectric.buildActivity(FreeTelphoneActivity.class).setup();
		// recreate destroys and creates the screen again, as a rotation does; a page added again
		// on recreation would make the count 2.
		phone.recreate();
		assertEquals(1, ((ViewGroup) phone.get().findViewById(R.id.flFreeTelphone)).getChildCount());
	}

}
