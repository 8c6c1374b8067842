/*
 * One static helper that strips JSON-breaking characters from a value before it is pasted into
 * JSON text by hand.
 */
package com.jaltevia.core;

/**
 * Text helpers for values that are embedded in JSON by hand.
 */
public class JsonUtil {
	/**
	 * Removes the symbols that would break a hand-built JSON text: quotes, backslashes, braces,
	 * brackets and line breaks. Null gives "".
	 */
	public static String deleteJsonFuhao(String text) {
		if (text == null) {
			return "";
		}
		// Tabs and single quotes are removed as well, so {"a":1} followed by a line break becomes
		// a:1.
		return text.replaceAll("[\"'\\\\{}\\[\\]\\r\\n\\t]", "");
	}
}
