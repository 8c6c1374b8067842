/*
 * Immutable four-sided inset value in pixels, built by KarmaSDK from WindowInsets and handed to
 * SafeInsetsCB. Each side is read through its own getter.
 */
package com.jaltevia.bean;

/**
 * The window's safe-area insets in pixels: display cutout and system bars, whichever is larger on
 * each side.
 */
public class SafeInsetsBean {
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;

	public SafeInsetsBean(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}
}
