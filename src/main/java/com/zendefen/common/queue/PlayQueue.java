/*
 * Holds the one static MusicQueue that the player service, the observers and the screens share.
 */
package com.zendefen.common.queue;

/**
 * 全局唯一的播放队列
 */
public class PlayQueue {
	private static final MusicQueue queue = new MusicQueue();

	public static MusicQueue getMusicQueue() {
		return queue;
	}
}
