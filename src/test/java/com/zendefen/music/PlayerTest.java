/*
 * Drives the audio screen's player controls against the play queue and the player service set up
 * by MusicScreens, where each seeded track lasts two minutes. One test walks play, pause, next,
 * previous and the play mode through an empty queue and then a filled one. One picks a track on
 * the playing list screen and hands the result back to the audio screen. One drags the seek bar
 * and checks that progress carries on from the new spot.
 */
package com.zendefen.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.SeekBar;

import com.zendefen.common.queue.PlayQueue;
import com.zendefen.music.activity.MusicPlayingListActivity;
import com.zendefen.page.activity.SlidingActivity;

import org.junit.Test;

import xyk.com.R;

public class PlayerTest extends MusicScreens {

	@Test
	public void playPauseNextPreviousAndModeDriveThePlayer() throws Exception {
		signedIn("13800000001");
		SlidingActivity a = audio();
		click(a, R.id.play_btn);
		// With the queue empty, pressing play raises a toast instead of starting a track.
		untilToast("没有选择音乐");
		PlayQueue.getMusicQueue().addFront(track("1001", "推荐听力 1"));
		click(a, R.id.next_btn);
		untilToast("列表中没有更多音乐");

		// Adding to the front makes this the current track and leaves the earlier one behind it,
		// which is where the next button goes below.
		PlayQueue.getMusicQueue().addFront(track("1002", "推荐听力 2"));
		click(a, R.id.play_btn);
		until(() -> "02:00".equals(text(a, R.id.total_time)));
		play(2);
		String playing = text(a, R.id.progress_time);
		// Two seconds of looper time may show as one or two seconds of progress, so both are
		// allowed.
		assertTrue(playing, playing.matches("00:0[12]"));
		click(a, R.id.play_btn);
		play(3);
		// While paused, three more seconds of looper time must leave the shown progress unchanged.
		assertEquals(playing, text(a, R.id.progress_time));

		click(a, R.id.next_btn);
		assertEquals("推荐听力 1", text(a, R.id.music_name));
		long sent = System.currentTimeMillis();
		until(() -> System.currentTimeMillis() - sent > 500); // the next button broadcasts from a thread
		click(a, R.id.previous_btn);
		assertEquals("推荐听力 2", text(a, R.id.music_name));

		click(a, R.id.mode);
		untilToast("单曲循环");
		click(a, R.id.mode);
		untilToast("顺序播放");
		// Two mode taps leave sequential play. 121 seconds runs past the two-minute track, so the
		// player moves on to the next track in the queue.
		play(121);
		until(() -> "推荐听力 1".equals(text(a, R.id.music_name)));
		assertEquals("推荐听力 1", PlayQueue.getMusicQueue().getCurrentMusic().getName());
	}

	@Test
	public void aTrackPickedInThePlayListBecomesCurrentAndPlays() throws Exception {
		signedIn("13800000001");
		PlayQueue.getMusicQueue().addFront(track("1001", "推荐听力 1"));
		PlayQueue.getMusicQueue().addFront(track("1002", "推荐听力 2"));
		SlidingActivity a = audio();
		click(a, R.id.play_list_btn);
		MusicPlayingListActivity list = openedForResult(a, MusicPlayingListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.lvPlayingList);
		assertEquals(2, rows.getAdapter().getCount());
		pick(rows, 1);
		returnResult(a, list);
		assertEquals("推荐听力 1", text(a, R.id.music_name));
		assertEquals("推荐听力 1", PlayQueue.getMusicQueue().getCurrentMusic().getName());
		until(() -> "02:00".equals(text(a, R.id.total_time)));
	}

	@Test
	public void draggingTheBarSeeksAndTheProgressFollows() throws Exception {
		signedIn("13800000001");
		PlayQueue.getMusicQueue().addFront(track("1001", "推荐听力 1"));
		SlidingActivity a = audio();
		click(a, R.id.play_btn);
		until(() -> "02:00".equals(text(a, R.id.total_time)));
		SeekBar bar = (SeekBar) a.findViewById(R.id.musicSeekbar);
		assertEquals(120000, bar.getMax());
		bar.setProgress(60000);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		play(2);
		assertTrue(text(a, R.id.progress_time), text(a, R.id.progress_time).startsWith("01:0"));
		assertTrue(bar.getProgress() > 60000);
	}
}
