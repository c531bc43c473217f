/*
 * Tests the messages screen: page 0 lists conversations with their unread counts, and page 1 lists
 * the user's questions to experts. Lists are reached through the pager adapter's fragments and are
 * null until each fragment has a view. Also checks the retry of a failed next-page load.
 */
package com.zendefen.side.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zendefen.thee.AskExamDetailsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class FocusOnTest extends SideTest {

	private FocusOnActivity a;

	private ListView list(int page, int id) {
		Fragment f = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.FocusOnActivity_ViewPager)).getAdapter()).getItem(page);
		return f.getView() == null ? null : (ListView) f.getView().findViewById(id);
	}

	/**
	 * Adds a message to me from the given user, with a new id from the server's id counter and the
	 * given read state.
	 */
	private void message(String from, String content, boolean read) throws Exception {
		ServiceServlet.db.table("messages").add(new JSONObject().put("messageId", "" + ServiceServlet.db.nextId())
				.put("fromUser", from).put("toUser", "me").put("content", content)
				.put("createTime", "2014-05-01 08:00:00").put("read", read));
	}

	@Test
	public void friendMessagesShowUnreadCountsUpTo99AndOpenTheChat() throws Exception {
		signedIn("me");
		account("li", "pw").put("nickname", "小李");
		account("wang", "pw").put("nickname", "小王");
		// 120 unread messages from one sender must show a count capped at 99.
		for (int i = 0; i < 120; i++) {
			message("li", "消息" + i, false);
		}
		message("wang", "看过了", true);
		a = Robolectric.setupActivity(FocusOnActivity.class);
		int id = R.id.MyAttentionFragment_listview;
		until(() -> list(0, id) != null && rows(list(0, id)).size() == 2);
		// A row with no unread messages has no count field. Each row shows the date part of the
		// creation time and the latest content.
		assertEquals("小王|2014-05-01|看过了|", rows(list(0, id)).get(0));
		assertEquals("小李|2014-05-01|消息119|99|", rows(list(0, id)).get(1));
		tap(list(0, id), 1);
		// Tapping the conversation clears its unread count.
		assertEquals("小李|2014-05-01|消息119|", rows(list(0, id)).get(1));
		Intent chat = started(a);
		assertEquals(NewsActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("li", chat.getStringExtra("username"));
	}

	@Test
	public void answeredConsultationOpensUnansweredSaysNoReplyYet() throws Exception {
		signedIn("me").put("nickname", "小明");
		// Two questions are seeded, one answered and one with an empty answer. The answer text
		// doubles as the question id.
		for (String answer : new String[] { "早点睡", "" }) {
			ServiceServlet.db.table("questions").add(new JSONObject().put("question_id", answer).put("expert_id", "1")
					.put("username", "me").put("nickname", "小明").put("headImg", "").put("detial", "")
					.put("description", "睡不着" + answer).put("answer", answer).put("advice_time", "2014-05-01 20:10:00"));
		}
		a = Robolectric.setupActivity(FocusOnActivity.class);
		int id = R.id.ParticipateAttentionFragment_listview;
		until(() -> list(1, id) != null && rows(list(1, id)).size() == 2);
		// Row 0 is the unanswered question, so tapping it only gives the no-reply toast.
		assertEquals("小明|2014-05-01|睡不着|", rows(list(1, id)).get(0));
		tap(list(1, id), 0);
		untilToast("专家还没有回复");
		tap(list(1, id), 1);
		Intent details = started(a);
		assertEquals(AskExamDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The detial extra carries the question's description, and the description extra carries
		// the answer.
		assertEquals("睡不着早点睡", details.getStringExtra("detial"));
		assertEquals("早点睡", details.getStringExtra("description"));
		assertEquals("小明", details.getStringExtra("nickname"));
		assertEquals("1", details.getStringExtra("expert_id"));
	}

	@Test
	public void aFailedLoadMoreStopsAndTheNextAsksTheSamePage() throws Exception {
		signedIn("me");
		// Eleven senders give eleven conversation rows, one more than the ten rows first shown.
		for (int i = 0; i < 11; i++) {
			account("f" + i, "pw");
			message("f" + i, "你好", false);
		}
		a = Robolectric.setupActivity(FocusOnActivity.class);
		int id = R.id.MyAttentionFragment_listview;
		until(() -> list(0, id) != null && rows(list(0, id)).size() == 10);
		nextPageFailsThenLoads(list(0, id), 0, 11);
	}

}
