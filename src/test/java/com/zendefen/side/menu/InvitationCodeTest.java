package com.zendefen.side.menu;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zendefen.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class InvitationCodeTest extends AppTest {

	private void fill(InvitationCodeActivity a, String code, String toast) {
		((EditText) a.findViewById(R.id.InvitationCodeActivity_Content)).setText(code);
		a.findViewById(R.id.InvitationCodeActivity_Confirmation).performClick();
		untilToast(toast);
	}

	@Test
	public void anotherUsersCodeIsAcceptedOnce() throws Exception {
		account("friend", "pw").put("inviteCode", "123456");
		JSONObject me = signedIn("me");
		me.put("inviteCode", "654321");
		InvitationCodeActivity a = Robolectric.setupActivity(InvitationCodeActivity.class);
		fill(a, "", "邀请码不能为空");
		fill(a, "999999", "邀请码不存在");
		fill(a, "654321", "不能填写自己的邀请码");
		fill(a, "123456", "邀请码填写成功");
		fill(a, "123456", "您已经填写过邀请码");
		assertEquals("friend", ServiceServlet.db.find("users", "username", "me").getString("invitedBy"));
	}

}
