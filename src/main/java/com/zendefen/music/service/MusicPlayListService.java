/*
 * Contract for adding one track or a whole list to the local play list.
 */
package com.zendefen.music.service;

import com.zendefen.music.bean.Music;

import java.util.List;

public interface MusicPlayListService {
	void addPlayQueue(Music music);

	void addMusicList(List<Music> list);
}
