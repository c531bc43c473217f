/*
 * Covers the information tabs. Categories fill five tab labels, and each ViewPager page holds a
 * ListView of articles that loads a page at a time, with other pages loading when they are first
 * shown. It also checks that categories are cached for the next start and that an expired session
 * leads to LoginActivity. A further test covers a tab touched before any categories arrive and the
 * case of fewer than five categories. Server data is edited through ServiceServlet.db between
 * starts.
 */
package com.zendefen.info;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.common.Constants;
import com.zendefen.info.activity.InfoActivity;
import com.zendefen.info.activity.InfoDetialActivity;
import com.zendefen.login.activity.LoginActivity;

import org.junit.Test;

import server.ServiceServlet;

import xyk.com.R;

public class InfoTest extends AppTest {

	private ListView list(InfoActivity a, int page) {
		// Takes the pager's child at this index as that category's page and finds its article
		// list.
		ViewPager pager = a.findViewById(R.id.infoViewPager);
		return pager.getChildAt(page).findViewById(R.id.infoListView);
	}

	private String title(ListView list, int row) {
		// Asking the adapter for a new row view gives the title without the row being laid out on
		// screen.
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(R.id.infoItemTitle)).getText().toString();
	}

	@Test
	public void readArticlesByCategory() throws Exception {
		signedIn("13800000001");
		InfoActivity a = tab(R.id.tab_rb_3, InfoActivity.class);
		ListView first = list(a, 0);
		until(() -> first.getAdapter().getCount() >= 5);
		assertEquals("备考指导", ((TextView) a.findViewById(R.id.infoType0)).getText().toString());
		assertEquals("高考政策", ((TextView) a.findViewById(R.id.infoType4)).getText().toString());
		assertEquals("数学最后一个月怎么复习", title(first, 0));
		// The first article also appears in the page header above the list.
		assertEquals("数学最后一个月怎么复习",
				((TextView) ((View) first.getParent()).findViewById(R.id.firstInfoTitle)).getText().toString());
		// the rest come a page at a time when the list reaches its end
		first.setSelection(4);
		// Selecting row 4 reaches the end of the five loaded rows, which should fetch two more and
		// give 7.
		until(() -> first.getAdapter().getCount() == 7);
		assertEquals("考场上的时间分配", title(first, 6));

		// the next tabs load on the first page change
		a.findViewById(R.id.infoType3).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
		// Touching the fourth tab label moves the pager to page 3 and loads that page's list.
		ListView fourth = list(a, 3);
		until(() -> fourth.getAdapter().getCount() == 2);
		assertEquals("考前饮食清淡为主", title(fourth, 0));

		// Position 1 is the second article in the list.
		first.performItemClick(null, 1, 1);
		InfoDetialActivity d = opened(a, InfoDetialActivity.class);
		assertEquals("语文作文的审题方法", ((TextView) d.findViewById(R.id.info_title)).getText().toString());
		assertEquals("2026-05-26", ((TextView) d.findViewById(R.id.created_date)).getText().toString());
	}

	@Test
	public void categoriesFromTheCacheAndReLogin() throws Exception {
		signedIn("13800000001");
		InfoActivity a = tab(R.id.tab_rb_3, InfoActivity.class);
		until(() -> list(a, 0).getAdapter().getCount() >= 5);

		// the next start takes the categories from the cache; an expired session then logs in again
		ServiceServlet.db.table("info_types").clear();
		// A session id the server does not know makes the next request send the user to
		// LoginActivity.
		Constants.AUTH_ID = "expired";
		InfoActivity b = tab(R.id.tab_rb_3, InfoActivity.class);
		until(() -> started(b) != null);
		assertEquals(LoginActivity.class.getName(), started(b).getComponent().getClassName());
		// The server table was cleared, yet the label is filled, so the categories came from the
		// cache.
		assertEquals("志愿填报", ((TextView) b.findViewById(R.id.infoType2)).getText().toString());
	}

	@Test
	public void tabBeforeCategoriesAndFewerThanFive() throws Exception {
		// a tab touched before any category has come changes only the page
		signedIn("13800000001");
		// With the server stopped, no categories can arrive.
		ServiceServlet.stop();
		InfoActivity a = tab(R.id.tab_rb_3, InfoActivity.class);
		a.findViewById(R.id.infoType3).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
		// The touch still moves the pager to page 3.
		assertEquals(3, ((ViewPager) a.findViewById(R.id.infoViewPager)).getCurrentItem());

		// three categories fill three tabs; the first page change loads the third
		ServiceServlet.start();
		signedIn("13800000001");
		// Removes rows 3 and 4, which leaves three categories.
		ServiceServlet.db.table("info_types").subList(3, 5).clear();
		InfoActivity b = tab(R.id.tab_rb_3, InfoActivity.class);
		until(() -> list(b, 0).getAdapter().getCount() >= 5);
		assertEquals("志愿填报", ((TextView) b.findViewById(R.id.infoType2)).getText().toString());
		// With only three categories, the fourth label stays empty.
		assertEquals("", ((TextView) b.findViewById(R.id.infoType3)).getText().toString());
		// This is the first page change for this screen, so it should load the third category's
		// list, which sits on page 2.
		b.findViewById(R.id.infoType4).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
		until(() -> list(b, 2).getAdapter().getCount() == 2);
	}

}
