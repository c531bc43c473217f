/*
 * Tests the message wall opened from the side menu. It covers listing posts with their day count
 * and time, refusing an empty post, publishing one that appears first with its author, clearing
 * the input afterwards, and the screen that lists only the signed-in user's posts. A second test
 * checks that a page that fails to load is requested again.
 */
package com.zendefen.thee;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.ServiceServlet;
import xyk.com.R;

public class WallTest extends AppTest {

	@Test
	public void postOnWallAndSeeMine() throws Exception {
		signedIn("13800000001");
		// A post by a second user is seeded, so the list of own posts must leave it out.
		account("13800000002", "secret1");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		ServiceServlet.db.table("wall").add(new JSONObject().put("id", "1").put("username", "13800000002")
				.put("content", "早起背单词").put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(today + " 21:30").getTime()));
		TheeLTWActivity a = opened(sideMenu(R.id.llWall), TheeLTWActivity.class);
		ListView list = a.findViewById(R.id.TheeLTWActivity_listView1);
		TextView day = a.findViewById(R.id.thee_ltwa_day);
		until(() -> "1".equals(day.getText().toString()) && rows(list, R.id.thee_ltw_activity_adapter_itmes_title).size() == 1);
		// The time is shown with two spaces and seconds, e.g. the date followed by "  21:30:00".
		assertEquals(today + "  21:30:00", rows(list, R.id.thee_ltw_activity_adapter_itmes_time).get(0));
		a.findViewById(R.id.TheeLTWActivity_published).performClick();
		untilToast("不能为空");
		((EditText) a.findViewById(R.id.TheeLTWActivity_editText1)).setText("今天做完两套卷子");
		a.findViewById(R.id.TheeLTWActivity_published).performClick();
		untilToast("发布成功");
		until(() -> rows(list, R.id.thee_ltw_activity_adapter_itmes_title).size() == 2);
		// The new post is listed first, under the signed-in user's name.
		assertEquals("今天做完两套卷子", rows(list, R.id.thee_ltw_activity_adapter_itmes_title).get(0));
		assertEquals("13800000001", rows(list, R.id.thee_ltw_activity_adapter_itmes_where).get(0));
		// Publishing clears the input field.
		assertEquals("", ((EditText) a.findViewById(R.id.TheeLTWActivity_editText1)).getText().toString());

		a.findViewById(R.id.TheeLTWActivity_My).performClick();
		TheeMyLTWActivity my = opened(a, TheeMyLTWActivity.class);
		ListView mine = my.findViewById(R.id.TheeMyLTWActivity_listView1);
		until(() -> rows(mine, R.id.TheeMyLTWAdapter_title).size() == 1);
		assertEquals("今天做完两套卷子", rows(mine, R.id.TheeMyLTWAdapter_title).get(0));
	}

	@Test
	public void aPageThatFailsToLoadIsAskedForAgain() throws Exception {
		signedIn("13800000001");
		// Twelve posts by the signed-in user, so the list needs more than one page.
		for (int i = 1; i <= 12; i++) {
			ServiceServlet.db.table("wall").add(new JSONObject().put("id", "" + i).put("username", "13800000001")
					.put("content", "第" + i + "天").put("time", System.currentTimeMillis()));
		}
		TheeLTWActivity a = Robolectric.setupActivity(TheeLTWActivity.class);
		ListView list = a.findViewById(R.id.TheeLTWActivity_listView1);
		nextPageFailsThenLoads(list, R.id.thee_ltw_activity_adapter_itmes_title, 12);
		// The first post added sits last, at index 11, so the list runs opposite to the order the
		// posts were added.
		assertEquals("第1天", rows(list, R.id.thee_ltw_activity_adapter_itmes_title).get(11));
	}

}
