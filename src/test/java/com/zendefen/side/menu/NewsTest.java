/*
 * Exercises the one-to-one chat screen, which is opened for the partner named in the "username"
 * extra. Messages are seeded straight into the server's messages table. The test then uses the
 * send button and pull-to-refresh, and reads back the list rows and the stored table. One test
 * checks which side each message is on and their time order. The other stops the server during a
 * pull, then checks that a later pull still brings the older page.
 */
package com.zendefen.side.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class NewsTest extends SideTest {

	@Test
	public void chatShowsTheirsLeftAndMineRightInTimeOrder() throws Exception {
		signedIn("me");
		account("friend", "pw");
		ServiceServlet.db.table("messages").add(new JSONObject().put("messageId", "1").put("fromUser", "friend")
				.put("toUser", "me").put("content", "在吗").put("createTime", "2014-05-01 08:00:00"));
		NewsActivity a = Robolectric.buildActivity(NewsActivity.class,
				new Intent().putExtra("username", "friend")).setup().get();
		ListView list = (ListView) a.findViewById(R.id.NewsActivity_listView1);
		// The seeded message must be shown before anything is sent, so the later count of 2 means
		// exactly one new row.
		until(() -> rows(list).size() == 1);
		// Presses send while the box is still empty; the final table size of 2 shows that this
		// press stored nothing.
		a.findViewById(R.id.NewsActivity_published).performClick();
		EditText text = (EditText) a.findViewById(R.id.NewsActivity_editText1);
		text.setText("在的");
		a.findViewById(R.id.NewsActivity_published).performClick();
		until(() -> rows(list).size() == 2);
		assertEquals("2014-05-01|在吗|", rows(list).get(0));
		assertTrue(rows(list).get(1).endsWith("|在的|"));
		// Adapter positions sit one past rows() indices: position 1 is the friend's message with
		// the left-hand item view, and position 2 is mine with the right-hand one.
		assertNotNull(list.getAdapter().getView(1, null, list).findViewById(R.id.ListViewBaseAdapter_zuo_information));
		assertNotNull(list.getAdapter().getView(2, null, list).findViewById(R.id.ListViewBaseAdapter_you_information));
		assertEquals("", text.getText().toString());
		assertEquals(2, ServiceServlet.db.table("messages").size());
	}

	@Test
	public void aFailedPullStopsAndTheNextBringsTheOlderPage() throws Exception {
		signedIn("me");
		account("friend", "pw");
		// Seeds twelve messages, ids 10 to 21, timed 08:10 to 08:21. The first page holds the ten
		// newest, ids 12 to 21, which leaves 10 and 11 for the older page.
		for (int i = 10; i < 22; i++) {
			ServiceServlet.db.table("messages").add(new JSONObject().put("messageId", "" + i).put("fromUser", "friend")
					.put("toUser", "me").put("content", "消息" + i).put("createTime", "2014-05-01 08:" + i + ":00"));
		}
		NewsActivity a = Robolectric.buildActivity(NewsActivity.class,
				new Intent().putExtra("username", "friend")).setup().get();
		ListView list = (ListView) a.findViewById(R.id.NewsActivity_listView1);
		until(() -> rows(list).size() == 10);
		// Adapter position 0 is the pull-down header, kept so its text and height can be read
		// after each pull.
		TextView header = (TextView) list.getAdapter().getView(0, null, list);
		// With the server stopped, the pull cannot load: the header shows its refreshing text and
		// then collapses to zero height.
		ServiceServlet.stop();
		pull(list);
		assertEquals("正在刷新...", header.getText().toString());
		until(() -> header.getMaxHeight() == 0);
		restartServer();
		pull(list);
		// After the restart, the older page adds the two remaining messages, and id 10 becomes the
		// top row.
		until(() -> rows(list).size() == 12);
		assertEquals("2014-05-01|消息10|", rows(list).get(0));
		// a message sent then brings the newest page in place of the list
		((EditText) a.findViewById(R.id.NewsActivity_editText1)).setText("好的");
		a.findViewById(R.id.NewsActivity_published).performClick();
		// Sending reloads the newest page of ten in place of the list, so the count drops from 12
		// to 10 and the sent text is last.
		until(() -> rows(list).size() == 10 && rows(list).get(9).endsWith("|好的|"));
	}

	/** Pulls the list down from its top, as far as a refresh takes. */
	private void pull(ListView list) {
		// Scrolls far past the top so that position 0 is showing before the drag starts.
		list.scrollListBy(-10000);
		until(() -> list.getFirstVisiblePosition() == 0);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// Down at y 0, then move and up at y 200: one 200-pixel downward drag.
			list.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 200, 0));
		}
	}

}
