/*
 * Stores tracks in the local database as play-list entries. A track is inserted when no row has
 * its music id, and updated otherwise.
 */
package com.zendefen.music.service;

import android.content.Context;

import com.zendefen.dao.MusicDao;
import com.zendefen.dao.MusicDaoImpl;
import com.zendefen.music.bean.Music;

import java.util.List;

/**
 * 把音乐存入本地播放列表（play=1），最近加入的排在前面
 */
public class MusicPlayListServiceImpl implements MusicPlayListService {
	private MusicDao dao;

	public MusicPlayListServiceImpl(Context context) {
		dao = new MusicDaoImpl(context);
	}

	@Override
	public void addPlayQueue(Music music) {
		save(music, System.currentTimeMillis());
	}

	@Override
	public void addMusicList(List<Music> list) {
		long now = System.currentTimeMillis();
		for (int i = 0; i < list.size(); i++) {
			// Subtracting the index keeps list order. With now = 1000, items 0, 1 and 2 get 1000,
			// 999 and 998, so the first item counts as most recently added.
			save(list.get(i), now - i);
		}
	}

	private void save(Music music, long time) {
		Music old = dao.findById(music.getMusicId());
		music.setPlay(1);
		music.setEnqueueTime(time);
		if (old == null) {
			dao.save(music);
		} else {
			// An incoming track with no path keeps the stored local flag and path, so queuing a
			// downloaded song again keeps its file.
			if (music.getPath() == null) {
				music.setLocal(old.getLocal());
				music.setPath(old.getPath());
			}
			dao.update(music);
		}
	}
}
