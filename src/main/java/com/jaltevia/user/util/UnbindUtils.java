/*
 * Sends the unbind on a new thread and hands every answer, including a local failure, to
 * CallbackHisoka.onUnbindResult. That handler updates the bindings on 200 and calls the waiting
 * callback on the main thread.
 */
package com.jaltevia.user.util;

import com.jaltevia.core.LogHelper;
import com.jaltevia.user.core.CallbackHisoka;

import org.json.JSONObject;

/**
 * Unbinding a third-party account from the current user; the answer goes to the callback that
 * CallbackHisoka keeps.
 */
public class UnbindUtils {

	/** type is Params.CONSTVALUE[73] (Google) or [131] (Facebook); uid the bound account's id. */
	public static void unbindUser(final String type, final String uid) {
		new Thread() {
			public void run() {
				try {
					JSONObject info = new JSONObject();
					info.put("type", type);
					info.put("thirdUid", uid);
					// request adds the current token, since this body has none.
					CallbackHisoka.getInstance().onUnbindResult(CallbackHisoka.getInstance().request("api/v1/user/unbind", info));
				} catch (Exception e) {
					LogHelper.exceptionOut("UnbindUtils-unbindUser:" + e.toString());
				}
			}
		}.start();
	}
}
