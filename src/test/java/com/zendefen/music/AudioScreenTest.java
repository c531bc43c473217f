/*
 * Tests the audio screen inside SlidingActivity. The category grid comes from the server and later
 * from a kept file. A looping pager of four pages shifts its left, centre and right labels as the
 * page changes. Picked tracks go to the front of PlayQueue. The helpers audio, pick, text, click,
 * openedForResult and returnResult are inherited from MusicScreens.
 */
package com.zendefen.music;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.common.queue.PlayQueue;
import com.zendefen.common.view.LoopViewPager;
import com.zendefen.music.activity.MusicListActivity;
import com.zendefen.music.bean.MusicCategory;
import com.zendefen.page.activity.SlidingActivity;

import org.junit.Test;

import server.ServiceServlet;
import xyk.com.R;

public class AudioScreenTest extends MusicScreens {

	@Test
	public void fourPagesWrapAroundAndTheCategoriesShowWithTheirImages() throws Exception {
		signedIn("13800000001");
		SlidingActivity a = audio();
		GridView grid = (GridView) a.findViewById(R.id.musicCategoryGridView);
		// Six categories are expected, and the last one has id "09".
		until(() -> grid.getAdapter().getCount() == 6);
		MusicCategory last = (MusicCategory) grid.getAdapter().getItem(5);
		assertEquals("09", last.getId());
		// The image id is asserted both as a fixed number plus 5 and as music_category_6, so the
		// two must agree.
		assertEquals(2130837690 + 5, last.getImg());
		assertEquals(R.drawable.music_category_6, last.getImg());
		assertEquals("推荐听力", text(a, R.id.recommendTitle));
		assertEquals("考前减压", text(a, R.id.text_fore));

		// The labels read left, centre and right around the current page.
		assertEquals("音频类别 正在播放 我的收藏", labels(a));
		LoopViewPager pager = (LoopViewPager) a.findViewById(R.id.main_ad_view);
		// Going to page 0 shifts the labels one step, so the categories move to the centre.
		pager.setCurrentItem(0);
		assertEquals("我的下载 音频类别 正在播放", labels(a));
		long t = SystemClock.uptimeMillis();
		// A drag from x 10 to x 400 over 440 ms moves one more page, wrapping round so the
		// downloads page sits in the centre.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		for (int x = 40; x <= 400; x += 40) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, 400, 100, 0));
		assertEquals("我的收藏 我的下载 音频类别", labels(a));

		// the next time the categories come from the kept file
		ServiceServlet.db.table("music_categories").clear();
		// With the server table empty, the grid still has 6 categories, read from the kept file.
		SlidingActivity b = audio();
		assertEquals(6, ((GridView) b.findViewById(R.id.musicCategoryGridView)).getAdapter().getCount());
	}

	private String labels(SlidingActivity a) {
		return text(a, R.id.left) + " " + text(a, R.id.center) + " " + text(a, R.id.right);
	}

	@Test
	public void pickedTracksGoToTheFrontOfTheQueueAndPlay() throws Exception {
		signedIn("13800000001");
		SlidingActivity a = audio();
		GridView grid = (GridView) a.findViewById(R.id.musicCategoryGridView);
		until(() -> grid.getAdapter().getCount() == 6);
		// Picking the second category opens its track list for a result.
		pick(grid, 1);
		MusicListActivity list = openedForResult(a, MusicListActivity.class);
		ListView tracks = (ListView) list.findViewById(R.id.lvMusicList);
		until(() -> tracks.getAdapter().getCount() == 2);
		pick(tracks, 0);
		// Returning the list's result makes the picked track the current one.
		returnResult(a, list);
		assertEquals("轻松音乐 1", text(a, R.id.music_name));
		// The total time of 02:00 appears once the track has loaded.
		until(() -> "02:00".equals(text(a, R.id.total_time)));
		assertEquals("轻松音乐 1", PlayQueue.getMusicQueue().getCurrentMusic().getName());

		click(a, R.id.img01);
		list = openedForResult(a, MusicListActivity.class);
		ListView recommended = (ListView) list.findViewById(R.id.lvMusicList);
		until(() -> recommended.getAdapter().getCount() == 2);
		// Both recommended rows are ticked before Play Checked is pressed.
		for (int i = 0; i < 2; i++) {
			((CheckBox) recommended.getAdapter().getView(i, null, recommended)
					.findViewById(R.id.cbMusic)).setChecked(true);
		}
		list.findViewById(R.id.btnPlayChecked).performClick();
		returnResult(a, list);
		// The two ticked tracks go in front of the one already queued, in list order, giving 3.
		assertEquals(3, PlayQueue.getMusicQueue().size());
		assertEquals("推荐听力 1", text(a, R.id.music_name));
		assertEquals("推荐听力 2", PlayQueue.getMusicQueue().getIndex(1).getName());
		assertEquals("轻松音乐 1", PlayQueue.getMusicQueue().getIndex(2).getName());
	}

	@Test
	public void theDownloadsLabelChosenTwiceKeepsFourPages() throws Exception {
		signedIn("13800000001");
		SlidingActivity a = audio();
		TextView label = new TextView(a);
		label.setText(R.string.mydownload);
		// Showing the downloads label twice should act the same as showing it once.
		a.showPage(label);
		a.showPage(label);
		assertEquals("我的收藏 我的下载 音频类别", labels(a));
		// the page after the downloads is the categories again
		((LoopViewPager) a.findViewById(R.id.main_ad_view)).arrowScroll(View.FOCUS_RIGHT);
		// Scrolling right from the downloads page brings the categories back to the centre.
		assertEquals("我的下载 音频类别 正在播放", labels(a));
	}
}
