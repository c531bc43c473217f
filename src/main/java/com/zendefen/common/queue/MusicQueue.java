/*
 * Keeps an ordered list of Music and the index of the current one, and every method is
 * synchronized so the UI and the player can share it. next and previous step the index in a
 * circle, while the add and load methods change the list and then reset the index.
 */
package com.zendefen.common.queue;

import com.zendefen.music.bean.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放队列：有序的音乐列表和当前播放位置，界面和播放服务共用
 */
public class MusicQueue {
	private final List<Music> list = new ArrayList<Music>();
	private int current = -1;

	public synchronized int size() {
		return list.size();
	}

	public synchronized Music getCurrentMusic() {
		return current >= 0 && current < list.size() ? list.get(current) : null;
	}

	public synchronized Music getIndex(int index) {
		return index >= 0 && index < list.size() ? list.get(index) : null;
	}

	/**
	 * 下一首，到末尾后回到第一首
	 */
	public synchronized Music nextIndex() {
		if (list.isEmpty()) {
			return null;
		}
		current = (current + 1) % list.size();
		return list.get(current);
	}

	/**
	 * 上一首，到开头后回到最后一首
	 */
	public synchronized Music previousIndex() {
		if (list.isEmpty()) {
			return null;
		}
		// Adding the size keeps the value from going negative: with 3 items, current 0 becomes 2,
		// and an unset -1 becomes 1.
		current = (current - 1 + list.size()) % list.size();
		return list.get(current);
	}

	/**
	 * 插到队首并作为当前音乐
	 */
	public synchronized void addFront(Music m) {
		list.remove(m);
		list.add(0, m);
		current = 0;
	}

	/**
	 * 按顺序插到队首，第一首作为当前音乐
	 */
	public synchronized void addFront(List<Music> musics) {
		list.removeAll(musics);
		list.addAll(0, musics);
		current = musics.isEmpty() ? current : 0;
	}

	public synchronized void setCurrentMusic(Music m) {
		current = list.indexOf(m);
	}

	/**
	 * 换成数据库中的播放列表，当前音乐不变
	 */
	public synchronized void load(List<Music> musics) {
		Music m = getCurrentMusic();
		list.clear();
		list.addAll(musics);
		// The same music stays current if it is still in the new list, otherwise the first item
		// becomes current, or -1 when the list is empty.
		current = list.indexOf(m);
		if (current < 0 && !list.isEmpty()) {
			current = 0;
		}
	}

	public synchronized List<Music> getList() {
		return new ArrayList<Music>(list);
	}
}
