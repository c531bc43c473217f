/*
 * Pairs an image path name with a position number.
 */
package com.zendefen.addimg.model;

public class MinBitmapInfo {
	public String pathname;
	public int positions;

	public int getPosition() {
		return positions;
	}

	public void setPosition(int positions) {
		this.positions = positions;
	}

}
