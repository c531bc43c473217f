/*
 * Tests the favourite articles page of the collection screen, opened from the side menu. The list
 * loads, and row pictures are fetched when scrolling stops. A row opens its article, and removing
 * the article from favourites there shrinks the list once the collection screen resumes.
 */
package com.zendefen.side.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.info.activity.InfoDetialActivity;
import com.zendefen.side.menu.fragment.EnshrineKnowledgeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.ServiceServlet;
import xyk.com.R;

public class EnshrineTest extends AppTest {

	@Test
	public void favouriteArticlesOpenAndLeave() throws Exception {
		signedIn("13800000001");
		for (String id : new String[] { "3", "13" }) {
			ServiceServlet.db.table("info_collects").add(
					new JSONObject().put("username", "13800000001").put("info_id", id));
		}
		// The collection screen is built from the intent that the side menu's entry started, so it
		// gets the same extras.
		ActivityController<EnshrineActivity> c = Robolectric.buildActivity(EnshrineActivity.class,
				shadowOf(sideMenu(R.id.llEnshrine)).getNextStartedActivity()).setup();
		EnshrineActivity a = c.get();
		a.findViewById(R.id.enshrine_radio_two).performClick();
		// The second radio button switches to page 1, whose fragment is found by the pager's tag.
		until(() -> knowledge(a) != null && knowledge(a).getAdapter().getCount() == 4);
		ListView list = knowledge(a);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("早餐吃什么更提神", ((TextView) row.findViewById(R.id.experts_listview_item_title)).getText().toString());

		// when scrolling stops, the pictures of the rows in view are fetched
		((EnshrineKnowledgeFragment) fragment(a)).onScrollListener.onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Both rows in view must end up with a bitmap 90 pixels wide.
		until(() -> width(list, 1) == 90 && width(list, 2) == 90);

		list.performItemClick(null, 1, 1);
		InfoDetialActivity d = opened(a, InfoDetialActivity.class);
		assertEquals("英语听力每天练多久", ((TextView) d.findViewById(R.id.info_title)).getText().toString());
		assertEquals("2026-05-25 09:30:00", ((TextView) d.findViewById(R.id.created_date)).getText().toString());
		TextView shou = d.findViewById(R.id.info_list_detial_shou);
		until(() -> shou.getVisibility() == View.VISIBLE);
		assertEquals("取消收藏", shou.getText().toString());
		shou.performClick();
		untilToast("取消收藏成功");
		assertEquals("收藏", shou.getText().toString());

		// back in the collection, the list is fetched again
		c.pause().resume();
		until(() -> knowledge(a).getAdapter().getCount() == 3);
		row = list.getAdapter().getView(1, null, list);
		assertEquals("早餐吃什么更提神", ((TextView) row.findViewById(R.id.experts_listview_item_title)).getText().toString());
	}

	/**
	 * FragmentPagerAdapter tags the fragments it adds with the pager id and the item position, so
	 * this finds item 1.
	 */
	private Fragment fragment(EnshrineActivity a) {
		return a.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.enshrine_viewpager + ":1");
	}

	private int width(ListView list, int row) {
		ImageView img = list.getAdapter().getView(row, null, list).findViewById(R.id.experts_listview_item_img);
		// Reads the width of the bitmap shown in a freshly built view of the given row.
		return ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth();
	}

	private ListView knowledge(EnshrineActivity a) {
		View page = fragment(a).getView();
		// Null until the fragment's view has been created.
		return page == null ? null : (ListView) page.findViewById(R.id.enshrine_fragment_listview_lt);
	}

}
