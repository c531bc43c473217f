/*
 * Exercises the audio screen's actions on the current track: collecting, praising, downloading,
 * sharing and buying. Each is checked through toasts, lists on the same screen, other screens and
 * the rows the server stores. Tracks enter the play queue through addFront, and the newest one is
 * the track the buttons act on.
 */
package com.zendefen.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.zendefen.MainMenuActivity;
import com.zendefen.account.activity.BatchBuyMusicActivity;
import com.zendefen.common.Constants;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.common.service.MusicDownloadService;
import com.zendefen.common.view.LoopViewPager;
import com.zendefen.dao.MusicDaoImpl;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.music.bean.Music;
import com.zendefen.page.activity.SlidingActivity;
import com.zendefen.side.menu.EnshrineActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import cn.sharesdk.onekeyshare.OnekeyShare;
import xyk.com.R;

public class TrackActionsTest extends MusicScreens {

	/**
	 * Returns the name of the first adapter item that is a Music, skipping items of any other
	 * type, or null when there is none.
	 */
	private static String first(ListAdapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Music) {
				return ((Music) adapter.getItem(i)).getName();
			}
		}
		return null;
	}

	@Test
	public void aCollectedTrackShowsInMyCollectionAndPlaysFromThere() throws Exception {
		signedIn("13800000001");
		PlayQueue.getMusicQueue().addFront(track("1003", "轻松音乐 1"));
		SlidingActivity a = audio();
		ListView mine = (ListView) a.findViewById(R.id.lvMyCollect);
		// The collection list must first load empty, so a count of one after collecting proves the
		// new entry.
		until(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 0);
		click(a, R.id.love_btn);
		untilToast("收藏成功");
		until(() -> mine.getAdapter().getCount() == 1);
		// Another track is put at the front, so picking the collected row has to switch away from
		// it and make the collected track current.
		PlayQueue.getMusicQueue().addFront(track("1001", "推荐听力 1"));
		pick(mine, 0);
		until(() -> "轻松音乐 1".equals(text(a, R.id.music_name)));
		assertEquals("轻松音乐 1", PlayQueue.getMusicQueue().getCurrentMusic().getName());

		EnshrineActivity e = Robolectric.buildActivity(EnshrineActivity.class).setup().get();
		ListView enshrined = (ListView) e.findViewById(R.id.enshrine_fragment_listview_lt);
		until(() -> enshrined.getAdapter() != null && "轻松音乐 1".equals(first(enshrined.getAdapter())));

		// Collecting a track id the server has no record of fails with a toast.
		PlayQueue.getMusicQueue().addFront(track("9999", "不存在"));
		click(a, R.id.love_btn);
		untilToast("收藏失败");
		// An auth id the server doesn't accept makes the next collect open the login screen.
		Constants.AUTH_ID = "expired";
		click(a, R.id.love_btn);
		until(() -> started(a) != null
				&& LoginActivity.class.getName().equals(started(a).getComponent().getClassName()));
	}

	@Test
	public void aTrackIsPraisedOnlyOnce() throws Exception {
		signedIn("13800000001");
		PlayQueue.getMusicQueue().addFront(track("1001", "推荐听力 1"));
		SlidingActivity a = audio();
		click(a, R.id.prise_btn);
		untilToast("点赞成功");
		// A second praise of the same track is refused with its own toast.
		click(a, R.id.prise_btn);
		untilToast("你已经点过赞啦");
		PlayQueue.getMusicQueue().addFront(track("9999", "不存在"));
		click(a, R.id.prise_btn);
		untilToast("没有这首音乐");
	}

	@Test
	public void aDownloadedTrackIsKeptAndPlaysFromItsFile() throws Exception {
		signedIn("13800000001");
		// Starting the main menu first fills the queue with the two recommended tracks, and the
		// first of them is the one downloaded.
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		until(() -> PlayQueue.getMusicQueue().size() == 2);
		SlidingActivity a = audio();
		click(a, R.id.dow_Btn);
		Intent download;
		// Other services may have been started earlier, so started services are taken in turn
		// until the download service's intent turns up.
		do {
			download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!MusicDownloadService.class.getName().equals(download.getComponent().getClassName()));
		// Robolectric only records started services, so the download service is built and started
		// by hand with the captured intent.
		Robolectric.buildService(MusicDownloadService.class, download).create().startCommand(0, 1);
		MusicDaoImpl dao = new MusicDaoImpl(a);
		until(() -> dao.queryByLocal(1).size() == 1);
		Music kept = dao.queryByLocal(1).get(0);
		assertEquals("推荐听力 1", kept.getName());
		// The kept file must have the same length as the source file of track 1001.
		assertEquals(new File("stubs/files/music/1001.wav").length(), new File(kept.getPath()).length());

		((LoopViewPager) a.findViewById(R.id.main_ad_view)).setCurrentItem(3);
		ListView downloads = (ListView) a.findViewById(R.id.lvMyDownload);
		until(() -> downloads.getAdapter().getCount() == 1);
		// The local file is given a one-minute length, unlike the two minutes of the url, so a
		// total of 01:00 proves that playback came from the file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(kept.getPath()),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		pick(downloads, 0);
		until(() -> "01:00".equals(text(a, R.id.total_time)));
	}

	@Test
	public void shareOpensTheShareMenu() throws Exception {
		signedIn("13800000001");
		SlidingActivity a = audio();
		// Share menus opened so far are counted first, so the check holds whatever earlier tests
		// left in the shared list.
		int before = OnekeyShare.shared.size();
		click(a, R.id.share_btn);
		assertEquals(before + 1, OnekeyShare.shared.size());
	}

	@Test
	public void tracksAreBoughtFromTheBalanceOnlyWhenItSuffices() throws Exception {
		JSONObject user = signedIn("13800000001");
		PlayQueue.getMusicQueue().addFront(track("1001", "推荐听力 1"));
		SlidingActivity a = audio();
		click(a, R.id.buy_btn);
		BatchBuyMusicActivity b = opened(a, BatchBuyMusicActivity.class);
		assertEquals("推荐听力 1", text(b, R.id.txtBatchMusicName));
		// One track at price 2.0 gives a total of 2.0. The spinner's second entry raises it to
		// 6.0, and a balance of 10 minus 6.0 leaves 4.0.
		until(() -> "2.0".equals(text(b, R.id.txtTotalMoney)));
		((Spinner) b.findViewById(R.id.spinnerBatchBuyCircle)).setSelection(1);
		until(() -> "6.0".equals(text(b, R.id.txtTotalMoney)));
		click(b, R.id.btnMusicBatchPayNextStep);
		// The user starts with a balance of 0, so the purchase fails and the balance is unchanged.
		untilToast("购买失败：余额不足");
		assertEquals("0", user.getString("sum"));
		user.put("sum", "10");
		click(b, R.id.btnMusicBatchPayNextStep);
		untilToast("购买成功");
		assertEquals("4.0", user.getString("sum"));
		assertTrue(b.isFinishing());
	}
}
