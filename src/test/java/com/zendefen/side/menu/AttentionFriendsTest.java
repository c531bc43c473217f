/*
 * Tests the two-page screen of people the user follows: page 0 lists followed users and page 1
 * followed experts, both loaded from the server's follow tables. Each page's list is reached
 * through the pager adapter's fragment and is null until that fragment has a view, so the tests
 * poll for it. Covers row text, opening a profile, unfollowing, and a retried load of the next
 * page after a failure.
 */
package com.zendefen.side.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.thee.ExpertsCaseActivity;
import com.zendefen.thee.PersonalCentersActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class AttentionFriendsTest extends SideTest {

	private AttentionFriendsActivity a;

	private ListView list(int page) {
		Fragment f = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.attention_friends_viewpager)).getAdapter()).getItem(page);
		return f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.doctor_fragment_listview);
	}

	/**
	 * Adds a row to the given table with key set to who. The followed id goes under followee for
	 * the follows table and under expert_id for any other table.
	 */
	private void follow(String table, String key, String who, String whom) throws Exception {
		ServiceServlet.db.table(table).add(new JSONObject().put(key, who).put(table.equals("follows") ? "followee" : "expert_id", whom));
	}

	@Test
	public void friendsIFollowListUnfollowAndOpen() throws Exception {
		signedIn("me");
		account("li", "pw").put("nickname", "小李").put("gender", "男");
		account("wang", "pw").put("nickname", "");
		follow("follows", "follower", "me", "li");
		follow("follows", "follower", "me", "wang");
		a = Robolectric.setupActivity(AttentionFriendsActivity.class);
		until(() -> list(0) != null && rows(list(0)).size() == 2);
		assertTrue(rows(list(0)).get(0).startsWith("小李|"));
		// A user with an empty nickname is shown by user name instead.
		assertTrue(rows(list(0)).get(1).startsWith("wang|"));
		tap(list(0), 0);
		assertEquals(PersonalCentersActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals("li", started(a).getStringExtra("name"));
		// The unfollow control of row 1 is taken from a freshly built view of that row and then
		// clicked.
		list(0).getAdapter().getView(1, null, list(0)).findViewById(R.id.friends_pass).performClick();
		untilToast("取消关注成功");
		until(() -> rows(list(0)).size() == 1);
		assertTrue(rows(list(0)).get(0).startsWith("wang|"));
	}

	@Test
	public void expertsIFollowListUnfollowAndOpen() throws Exception {
		signedIn("me");
		// Follows expert id 2; the name heading the row comes from the server's expert data.
		follow("expert_follows", "username", "me", "2");
		a = Robolectric.setupActivity(AttentionFriendsActivity.class);
		until(() -> list(1) != null && rows(list(1)).size() == 1);
		assertTrue(rows(list(1)).get(0), rows(list(1)).get(0).startsWith("李慧|"));
		tap(list(1), 0);
		assertEquals(ExpertsCaseActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals("2", started(a).getStringExtra("ID"));
		list(1).getAdapter().getView(1, null, list(1)).findViewById(R.id.AttentionAdapter_pass).performClick();
		until(() -> rows(list(1)).isEmpty());
		assertTrue(ServiceServlet.db.all("expert_follows", "username", "me").isEmpty());
	}

	@Test
	public void aFailedLoadMoreStopsAndTheNextAsksTheSamePage() throws Exception {
		signedIn("me");
		// Eleven of each is one more than the ten rows first shown, which leaves one row for the
		// next page.
		for (int i = 1; i <= 11; i++) {
			account("f" + i, "pw");
			follow("follows", "follower", "me", "f" + i);
			follow("expert_follows", "username", "me", "" + i);
		}
		a = Robolectric.setupActivity(AttentionFriendsActivity.class);
		until(() -> list(0) != null && list(1) != null && rows(list(0)).size() == 10 && rows(list(1)).size() == 10);
		// With the server stopped, each page's load-more shows the loading text and then returns
		// to its idle text.
		ServiceServlet.stop();
		for (int page = 0; page < 2; page++) {
			TextView more = more(list(page));
			more.performClick();
			assertEquals("正在加载...", more.getText().toString());
			until(() -> more.getText().toString().equals("查看更多"));
		}
		// After the restart, load-more must fetch the same next page, bringing each list to eleven
		// rows.
		restartServer();
		for (int page = 0; page < 2; page++) {
			ListView list = list(page);
			more(list).performClick();
			until(() -> rows(list).size() == 11);
		}
	}

}
