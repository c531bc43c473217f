/*
 * Operations on the stored music table, with lookups by id, by the local flag, by the play flag,
 * and page by page by type.
 */
package com.zendefen.dao;

import com.zendefen.music.bean.Music;

import java.util.List;

/**
 * 音乐数据访问接口
 */
public interface MusicDao {
	void save(Music obj);

	void update(Music obj);

	void delete(String id);

	void deleteAll();

	List<Music> loadAll();

	Music findById(String musicId);

	List<Music> queryByLocal(int local);

	List<Music> playList(int play);

	List<Music> queryMusicList(String typeId, Integer pageNo, Integer pageSize);
}
