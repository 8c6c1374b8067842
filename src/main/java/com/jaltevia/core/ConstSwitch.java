/*
 * Holds eight public string constants, each a fixed key beginning with "And".
 */
package com.jaltevia.core;

/**
 * All fields are static final String literals, so the compiler inlines their values into callers.
 */
public class ConstSwitch {
	public static final String SWITCH_NEW_PUSH = "AndNewPush";
	public static final String SWITCH_MOPUB = "AndMopub";
	public static final String SWITCH_FBLIST = "AndFBList";
	public static final String SWITCH_GP_RETRY_TIMES = "AndGPRetryTimes";
	public static final String SWITCH_GP_RETRY_INTERVAL = "AndGPRetryInterval";
	public static final String SWITCH_CHECK_UNCONSUME = "AndCheckUnConsume";
	public static final String SWITCH_FB_SHARE = "AndFBShare";
	public static final String SWITCH_MESSENGER_SHARE = "AndMessengerShare";
}
