/*
 * Checks the almanac screen against the server's data, and checks that drawing a lot shows that
 * lot's description. The expected day is chosen as day of year modulo the table size, the rule the
 * test expects the screen's data to follow.
 */
package com.zendefen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.account.activity.HighExanimationLuckyActivity;
import com.zendefen.account.activity.RankActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.List;

import server.ServiceServlet;
import xyk.com.R;

public class AlmanacTest extends AppTest {

	@Test
	public void almanacShowsTodayAndALotIsDrawn() throws Exception {
		signedIn("13800000001");
		List<JSONObject> days = ServiceServlet.db.table("almanac");
		// For example, with 10 rows, day 45 of the year selects row 5.
		JSONObject today = days.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % days.size());
		HighExanimationLuckyActivity lucky = Robolectric.setupActivity(HighExanimationLuckyActivity.class);
		LinearLayout good = (LinearLayout) lucky.findViewById(R.id.okdocontainer);
		LinearLayout bad = (LinearLayout) lucky.findViewById(R.id.nookdocontainer);
		// The day's items are split between the good and bad lists, so once loading ends their
		// counts add up to the length of the item list.
		until(() -> good.getChildCount() + bad.getChildCount() == today.optJSONArray("itemList").length());
		assertEquals(today.getInt("fortune"), (int) ((RatingBar) lucky.findViewById(R.id.yellow_star)).getRating());
		assertEquals(today.getString("drinks"), ((TextView) lucky.findViewById(R.id.seat_cntent)).getText().toString());
		JSONObject first = today.getJSONArray("itemList").getJSONObject(0).getJSONObject("item");
		// An item flagged "不宜" (unsuitable) belongs in the bad list and any other flag in the good
		// list, so the first item must be the first row of whichever list its flag picks.
		LinearLayout list = "不宜".equals(first.getString("flag")) ? bad : good;
		assertEquals(first.getString("itemName"),
				((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertTrue(((TextView) lucky.findViewById(R.id.today_info)).getText().toString().startsWith("今天是"));

		lucky.findViewById(R.id.want_qiuqian).performClick();
		RankActivity rank = opened(lucky, RankActivity.class);
		TextView luck = (TextView) rank.findViewById(R.id.txtLuckIndex);
		until(() -> luck.getText().length() > 0);
		// The lot is found by the luck index shown on screen, and its description must then match
		// the one displayed.
		JSONObject lot = ServiceServlet.db.find("lots", "luckIndex", luck.getText().toString());
		assertEquals(lot.getString("des"), ((TextView) rank.findViewById(R.id.txtDes)).getText().toString());
	}

}
