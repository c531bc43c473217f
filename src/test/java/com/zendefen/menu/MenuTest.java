package com.zendefen.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.about.activity.SystemHelpActivity;
import com.zendefen.account.activity.HeartCoachActivity;
import com.zendefen.telphone.activity.FreeTelphoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import xyk.com.R;

public class MenuTest extends AppTest {

	@Test
	public void helpQuestionsOpenAndClose() {
		SystemHelpActivity help = Robolectric.setupActivity(SystemHelpActivity.class);
		View answer = help.findViewById(R.id.llThirdA);
		assertEquals(View.GONE, answer.getVisibility());
		help.findViewById(R.id.rlThirdQ).performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		assertEquals(View.GONE, help.findViewById(R.id.llFirstA).getVisibility());
		help.findViewById(R.id.rlThirdQ).performClick();
		assertEquals(View.GONE, answer.getVisibility());
	}

	@Test
	public void heartCoachShowsItsAdvice() {
		HeartCoachActivity coach = Robolectric.setupActivity(HeartCoachActivity.class);
		ViewGroup page = (ViewGroup) ((ViewGroup) coach.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((TextView) page.getChildAt(1)).getText().toString().contains("深呼吸"));
	}

	@Test
	public void dialPadKeysPutTheirDigitsInAndDeleteTakesOneOut() {
		FreeTelphoneActivity phone = Robolectric.setupActivity(FreeTelphoneActivity.class);
		EditText num = (EditText) phone.findViewById(R.id.txtShowNum);
		for (int id : new int[] { R.id.num1, R.id.num3, R.id.numZero, R.id.numXing, R.id.numJin }) {
			phone.findViewById(id).performClick();
		}
		assertEquals("130*#", num.getText().toString());
		phone.findViewById(R.id.delInputNum).performClick();
		assertEquals("130*", num.getText().toString());
	}

}
