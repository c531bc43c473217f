/*
 * Tests publishing a blessing to another user and reading it on that user's board, where tapping
 * it opens a reply to the sender. Also covers the board's retry of a failed next-page load.
 */
package com.zendefen.side.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zendefen.common.Constants;
import com.zendefen.side.menu.fragment.BlessingFriendFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.ServiceServlet;
import xyk.com.R;

public class BlessingTest extends SideTest {

	@Test
	public void publishedBlessingReachesTheOtherUsersBoard() throws Exception {
		signedIn("me").put("nickname", "小明");
		account("friend", "pw");
		PublishBlessingActivity p = Robolectric.buildActivity(PublishBlessingActivity.class,
				new Intent().putExtra("username", "friend")).setup().get();
		p.findViewById(R.id.PublishBlessingActivity_published).performClick();
		until(() -> true);
		// Publishing with empty text raises no toast at all.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		EditText text = (EditText) p.findViewById(R.id.PublishBlessingActivity_editText1);
		text.setText("高考加油");
		p.findViewById(R.id.PublishBlessingActivity_published).performClick();
		untilToast("发表成功");
		// A successful post clears the edit box.
		assertEquals("", text.getText().toString());

		// A session is added for the friend and the signed-in globals are switched to it, so the
		// board loads as the recipient sees it.
		ServiceServlet.db.table("sessions").add(new JSONObject().put("auth_id", "f").put("username", "friend"));
		Constants.AUTH_ID = "f";
		Constants.userName = "friend";
		BlessingFriendFragment board = Robolectric.setupActivity(BlessingFriendFragment.class);
		ListView list = (ListView) board.findViewById(R.id.BlessingFriendFragment_listview);
		until(() -> rows(list).size() == 1);
		assertTrue(rows(list).get(0), rows(list).get(0).startsWith("小明|"));
		assertTrue(rows(list).get(0).contains("高考加油"));
		tap(list, 0);
		// Tapping the row opens the publish screen addressed back to the sender.
		assertEquals("me", opened(board, PublishBlessingActivity.class).getIntent().getStringExtra("username"));
	}

	@Test
	public void aFailedLoadMoreStopsAndTheNextAsksTheSamePage() throws Exception {
		signedIn("me");
		// Eleven messages are seeded, so a next page exists to fail and then load.
		for (int i = 0; i < 11; i++) {
			ServiceServlet.db.table("board").add(new JSONObject().put("messageBoardId", "" + i).put("username", "me").put("fromUser", "me")
					.put("content", "加油" + i).put("createTime", "2014-05-01 08:00:00"));
		}
		BlessingFriendFragment board = Robolectric.setupActivity(BlessingFriendFragment.class);
		ListView list = (ListView) board.findViewById(R.id.BlessingFriendFragment_listview);
		nextPageFailsThenLoads(list, 0, 11);
	}

}
