package com.zendefen.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.common.service.PlayRadioService;
import com.zendefen.music.bean.Music;
import com.zendefen.page.activity.SlidingActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The audio screen with the player service running; every track is two minutes long. */
public abstract class MusicScreens extends AppTest {
	/**
	 * Each screen opened for a result is mapped to the intent that asked for it, so returnResult
	 * can hand the result back with that request.
	 */
	private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();

	@Before
	public void player() throws Exception {
		// Each test starts with an empty queue, so a track added by an earlier test is never
		// current.
		PlayQueue.getMusicQueue().load(new ArrayList<Music>());
		// Only ids 1001 to 1012 get media info; a track with another id, such as 9999, has none.
		for (int i = 1001; i <= 1012; i++) {
			media("http://www.service.example/music/" + i + ".wav");
		}
		Robolectric.setupService(PlayRadioService.class);
	}

	/** The host's part of the media player: the track at this path or url plays for 2 minutes. */
	protected void media(String path) {
		// 120000 ms is the two minutes that the total time shows as "02:00".
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
				new ShadowMediaPlayer.MediaInfo(120000, 0));
	}

	/** A track of the seed data, as the lists hand it on. */
	protected Music track(String id, String name) {
		Music m = new Music();
		m.setMusicId(id);
		m.setName(name);
		m.setUrl("http://www.service.example/music/" + id + ".wav");
		// Every track costs 2.0, which is what the buy screen totals from.
		m.setPrice(2.0);
		return m;
	}

	protected SlidingActivity audio() {
		SlidingActivity a = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		// The screen counts as ready only once the play button has its listener; a click before
		// that would do nothing.
		until(() -> a.findViewById(xyk.com.R.id.play_btn).hasOnClickListeners());
		return a;
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void click(Activity a, int id) {
		a.findViewById(id).performClick();
		until(() -> true);
	}

	protected void pick(AdapterView<?> list, int position) {
		// No row view is passed, and the position doubles as the row id.
		list.performItemClick(null, position, position);
	}

	/** Lets the player play on for some seconds. */
	protected void play(int seconds) {
		// Moving the main looper's clock forward is what moves the simulated player's position on.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		until(() -> true);
	}

	/** Opens the screen that a started for a result, and hands its result back to a. */
	protected <T extends Activity> T openedForResult(Activity a, Class<T> cls) {
		// The click may start the screen later, so the request is read only once it exists.
		until(() -> started(a) != null);
		Intent request = started(a);
		T screen = opened(a, cls);
		requests.put(screen, request);
		return screen;
	}


	protected void returnResult(Activity a, Activity screen) {
		// The result code and intent are read only after the screen has finished and set them.
		until(screen::isFinishing);
		shadowOf(a).receiveResult(requests.get(screen), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		until(() -> true);
	}
}
