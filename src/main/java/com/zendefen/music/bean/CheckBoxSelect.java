package com.zendefen.music.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表中勾选的音乐
 */
public class CheckBoxSelect {
	/**
	 * Static, so the selection lasts for the whole process until clean() is called.
	 */
	public static final List<Music> selected = new ArrayList<Music>();

	public static void clean() {
		selected.clear();
	}
}
