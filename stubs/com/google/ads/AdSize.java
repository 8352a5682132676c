/*
 * Stand-in for the AdMob SDK's AdSize (com.google.ads): a banner's size in dp, -1 for the full
 * width.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	private final int m_width;
	private final int m_height;

	public AdSize(int width, int height) {
		m_width = width;
		m_height = height;
	}

	public int getWidth() {
		return m_width;
	}

	public int getHeight() {
		return m_height;
	}
}
