/*
 * Holds the SDK's string constants in an index-addressed table; callers read CONSTVALUE[i] by
 * fixed index after init has run.
 */
package com.jaltevia.core;

/**
 * 常数表. Filled by init() before any index is read; only the entries the SDK reads are set,
 * every other entry stays "".
 */
public class Params {
	/**
	 * Until init runs every entry is null, not "".
	 */
	public static String[] CONSTVALUE = new String[315];
	public static String[] INTERFACE = new String[2];

	public static void init() {
		// Filled in a local array and assigned at the end, so the table is swapped in whole rather
		// than filled in place.
		String[] c = new String[315];
		java.util.Arrays.fill(c, "");
		c[2] = "landscape";
		c[3] = "portrait";
		// The separator between key and value in the strings passed to GameUtils.setValueforSP.
		c[4] = "=>";
		c[12] = "karma_login_token";
		c[21] = "uid";
		c[23] = "request timeout";
		c[24] = "response is empty";
		// Several indices hold the same text ("code" at 26, 74 and 213); each caller reads its own
		// index, so editing one leaves the others.
		c[26] = "code";
		c[27] = "result";
		c[31] = "appId";
		c[33] = "karma_launch_id";
		c[34] = "launch-";
		c[36] = "channelId";
		c[41] = "cpId";
		c[73] = "google";
		c[74] = "code";
		c[75] = "0";
		c[76] = "1";
		c[77] = "login";
		c[78] = "pay";
		c[79] = "init";
		c[82] = "register";
		c[83] = "moneyChange";
		c[86] = "pause";
		c[87] = "resume";
		c[88] = "logout";
		c[89] = "exit";
		c[90] = "levelUp";
		c[91] = "sceneComplete";
		c[92] = "createRole";
		c[109] = "timestamp";
		c[112] = "HelpShift";
		c[113] = "TB_GSDataNew";
		c[122] = "success";
		c[131] = "facebook";
		c[141] = "className";
		c[147] = "userDefined";
		c[148] = "data=%s&timestamp=%s&key=%s";
		c[149] = "data";
		c[150] = "sign";
		c[151] = "extra";
		c[152] = "ret";
		c[153] = "ok";
		c[154] = "screen_orientation";
		c[157] = "payload";
		c[159] = "utf-8";
		c[201] = "pushId";
		c[213] = "code";
		c[214] = "msg";
		c[216] = "baseAttr";
		c[217] = "businessAttr";
		c[218] = "complete";
		c[220] = "loadFinish";
		c[232] = "_#_";
		c[238] = "fail_reason";
		c[241] = "failReasons";
		c[243] = "context is null";
		c[244] = "url is null";
		c[245] = "server error";
		c[247] = "msg";
		c[272] = "info";
		c[273] = "mk";
		c[274] = "mp";
		c[288] = "local_push_";
		c[290] = "com.jaltevia.core.LOCAL_PUSH";
		// SEP written as a regular expression, with both pipes escaped.
		c[291] = "\\|\\|";
		c[297] = "daily_push_";
		c[314] = "single_push_";
		CONSTVALUE = c;
		INTERFACE = new String[] {"", "data/listen"};
	}
}
