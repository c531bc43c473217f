/*
 * Shared index of the selected play-list row; -1 means none.
 */
package com.zendefen.music.bean;

/**
 * 播放列表中被选中播放的那一行
 */
public class PlayStatusSelect {
	public static int position = -1;

	public static void clean() {
		position = -1;
	}
}
