/*
 * Writes SDK messages to logcat under one tag: out at debug level as tag, space, message;
 * exceptionOut at error level.
 */
package com.jaltevia.core;

import android.util.Log;

/**
 * Debug log output for the SDK.
 */
public class LogHelper {
	private static final String TAG = "KarmaSDK";

	public static void out(Object tag, Object msg) {
		Log.d(TAG, tag + " " + msg);
	}

	public static void exceptionOut(String msg) {
		Log.e(TAG, msg);
	}
}
