/*
 * Checks that starting the main menu with an empty play queue fills it with two recommended tracks
 * and stores them as play list 1. It also checks that a later start with an empty queue reloads
 * that stored list, even after the server's music table is cleared.
 */
package com.zendefen.music;

import static org.junit.Assert.assertEquals;

import com.zendefen.AppTest;
import com.zendefen.MainMenuActivity;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.dao.MusicDaoImpl;
import com.zendefen.music.bean.Music;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class DefaultListTest extends AppTest {

	@Test
	public void startFillsAnEmptyQueueWithTheRecommendedTracksAndKeepsThem() {
		PlayQueue.getMusicQueue().load(new ArrayList<Music>());
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		until(() -> PlayQueue.getMusicQueue().size() == 2);
		assertEquals("推荐听力 1", PlayQueue.getMusicQueue().getCurrentMusic().getName());
		MusicDaoImpl dao = new MusicDaoImpl(RuntimeEnvironment.getApplication());
		until(() -> dao.playList(1).size() == 2);

		// the next start takes the kept play list, not the server's
		PlayQueue.getMusicQueue().load(new ArrayList<Music>());
		// With the server's music table cleared, the two tracks can only come from the list kept
		// on the device.
		server.ServiceServlet.db.table("musics").clear();
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		until(() -> PlayQueue.getMusicQueue().size() == 2);
		assertEquals("推荐听力 1", PlayQueue.getMusicQueue().getCurrentMusic().getName());
	}
}
