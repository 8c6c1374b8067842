/*
 * Each login builds a one-key JSON body, sends it through CallbackHisoka.request on a new thread
 * and passes the answer to onLoginResult. Callers return at once and see the outcome only through
 * CallbackHisoka's current user.
 */
package com.jaltevia.user.util;

import com.jaltevia.core.GameHelp;
import com.jaltevia.core.LogHelper;
import com.jaltevia.user.core.CallbackHisoka;

import org.json.JSONObject;

/**
 * Karma account login on a background thread; CallbackHisoka keeps the result.
 */
public class LoginUtils {

	/** A new guest account on the account server. */
	public static void loginWithGuest() {
		login("api/v1/user/guestLogin", "deviceId", GameHelp.getDeviceCode());
	}

	/** The account a kept token belongs to. */
	public static void loginWithToken(String token) {
		login("api/v1/user/tokenLogin", "token", token);
	}

	private static void login(final String path, final String key, final String value) {
		new Thread() {
			public void run() {
				try {
					JSONObject info = new JSONObject();
					// For tokenLogin this key is "token", so request keeps it instead of adding
					// the current token.
					info.put(key, value);
					CallbackHisoka.getInstance().onLoginResult(CallbackHisoka.getInstance().request(path, info));
				} catch (Exception e) {
					LogHelper.exceptionOut("LoginUtils-login:" + e.toString());
				}
			}
		}.start();
	}
}
