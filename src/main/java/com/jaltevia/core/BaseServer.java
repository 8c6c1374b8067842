/*
 * A single static helper that turns Base64 text into raw bytes; it keeps no state.
 */
package com.jaltevia.core;

import android.util.Base64;

/**
 * Decoding of the account server's payloads.
 */
public class BaseServer {
	/** Base64 text (wrapped or not) to bytes: the reverse of ConnectionNet's NO_WRAP encoding. */
	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
