/*
 * Stateless static wrapper that forwards to GoogleUtils.disconnect.
 */
package com.jaltevia.user.util;

import com.jaltevia.user.acc.GoogleUtils;

/**
 * Karma account helpers.
 */
public class KarmaUtils {

	/** Ends the Google Play sign-in session. */
	public static void disconnectGpService() {
		GoogleUtils.disconnect();
	}
}
