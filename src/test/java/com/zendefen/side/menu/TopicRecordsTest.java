package com.zendefen.side.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zendefen.thee.TheeOmDActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class TopicRecordsTest extends SideTest {

	/**
	 * The seconds of createTime are 10 plus the id's length: ids "1" to "9" get :11, "10" to "12"
	 * get :12, and "100" gets :13.
	 */
	private void topic(String id, String user, String content) throws Exception {
		ServiceServlet.db.table("topics").add(new JSONObject().put("topicId", id).put("username", user)
				.put("content", content).put("topicType", "1").put("createTime", "2014-05-01 08:00:" + (10 + id.length())));
	}

	private ListView list(TopicRecordsActivity a, int page) {
		Fragment f = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.topic_records_viewpager)).getAdapter()).getItem(page);
		// A page's fragment has no view until the pager creates it, and null lets callers keep
		// waiting.
		return f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.topic_records_listView_list);
	}

	@Test
	public void myTopicsPageOnAndTopicsIRepliedToOpen() throws Exception {
		signedIn("me").put("nickname", "小明");
		account("other", "pw").put("nickname", "小红");
		for (int i = 1; i <= 12; i++) {
			topic("" + i, "me", "主题" + i);
		}
		topic("100", "other", "别人的主题");
		ServiceServlet.db.table("replies").add(new JSONObject().put("replyId", "1").put("topicId", "100").put("username", "me"));
		TopicRecordsActivity a = Robolectric.setupActivity(TopicRecordsActivity.class);
		until(() -> list(a, 0) != null && rows(list(a, 0)).size() == 10);
		ListView mine = list(a, 0);
		// Newest first: topic 12 heads the list.
		assertTrue(rows(mine).get(0), rows(mine).get(0).startsWith("小明|2014-05-01|主题12|"));
		// The last adapter position is the footer that loads the next page.
		mine.getAdapter().getView(mine.getAdapter().getCount() - 1, null, mine).performClick();
		until(() -> rows(mine).size() == 12);
		assertTrue(rows(mine).get(11).contains("主题1|"));

		ListView replied = list(a, 1);
		until(() -> rows(replied).size() == 1);
		assertTrue(rows(replied).get(0).startsWith("小红|2014-05-01|别人的主题|"));
		tap(replied, 0);
		assertEquals(TheeOmDActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals("100", started(a).getStringExtra("topicId"));
		assertEquals("小红", started(a).getStringExtra("nickname"));
	}

}
