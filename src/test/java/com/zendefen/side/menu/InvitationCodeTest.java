/*
 * Checks the invitation-code screen. An empty entry is refused with a toast. A code stored on
 * another account is accepted, and that account's name is then saved as invitedBy on the signed-in
 * user.
 */
package com.zendefen.side.menu;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zendefen.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class InvitationCodeTest extends AppTest {

	/**
	 * Types the code, presses confirm and waits for the expected toast, so each call returns only
	 * after the screen has answered.
	 */
	private void fill(InvitationCodeActivity a, String code, String toast) {
		((EditText) a.findViewById(R.id.InvitationCodeActivity_Content)).setText(code);
		a.findViewById(R.id.InvitationCodeActivity_Confirmation).performClick();
		untilToast(toast);
	}

	@Test
	public void anotherUsersCodeIsAccepted() throws Exception {
		account("friend", "pw").put("inviteCode", "123456");
		signedIn("me");
		InvitationCodeActivity a = Robolectric.setupActivity(InvitationCodeActivity.class);
		fill(a, "", "邀请码不能为空");
		fill(a, "123456", "邀请码填写成功");
		assertEquals("friend", ServiceServlet.db.find("users", "username", "me").getString("invitedBy"));
	}

}
