/*
 * Extends BaseChannel with the Karma account plugin. initActivity starts the plugin and, once it
 * is ready, logs the device in before reporting success. Binding signs in to Google or Facebook
 * first, then sends the bind request on a new thread. Bind and unbind callbacks are stored on
 * CallbackHisoka before the work starts.
 */
package com.jaltevia.core;

import android.app.Activity;

import com.jaltevia.callback.BindThirdCB;
import com.jaltevia.callback.InitCB;
import com.jaltevia.callback.LoginCB;
import com.jaltevia.callback.UnbindThirdCB;
import com.jaltevia.user.acc.FaceBookUtils;
import com.jaltevia.user.acc.GoogleUtils;
import com.jaltevia.user.acc.SignInListener;
import com.jaltevia.user.core.CallbackHisoka;
import com.jaltevia.user.core.PluginManager;

import org.json.JSONObject;

/**
 * The channel KarmaSDK forwards to: BaseChannel's behaviour, with Karma's own account plugin.
 */
public class KarmaChannel extends BaseChannel {

	@Override
	public void initActivity(final Activity activity, final InitCB callback) {
		// BaseChannel's own set-up runs first; the plugin is then given this activity before it
		// initialises.
		super.initActivity(activity, callback);
		PluginManager.getInstance().setActivity(activity);
		// Once the account plugin is ready the device logs in to its Karma account.
		PluginManager.getInstance().initActivity(activity, new InitCB() {
			@Override
			public void onInitSuccess() {
				// Login starts before the game hears of success and takes no callback.
				deviceLogin(activity, null);
				callback.onInitSuccess();
			}

			@Override
			public void onInitFailed() {
				callback.onInitFailed();
			}
		});
	}

	/** The kept token's account, or a new guest; the result is CallbackHisoka's state. */
	@Override
	public void deviceLogin(Activity activity, LoginCB loginCallback) {
		PluginManager.getInstance().setActivity(activity);
		PluginManager.getInstance().guestLogin();
	}

	/** type 0 Google, 1 Facebook: signs in there, then binds that account to the current user. */
	@Override
	public void bindThirdUser(Activity activity, BindThirdCB bindThirdCallback, final int type) {
		// Other types are rejected at once with code 400, before any sign-in screen opens and
		// before the callback is stored.
		if (type != 0 && type != 1) {
			bindThirdCallback.onBindFailed(400, "unknown account type " + type);
			return;
		}
		// Stored before sign-in, so that onBindResult, which runs later on another thread, can
		// reach it.
		CallbackHisoka.getInstance().setBindThirdCB(bindThirdCallback);
		SignInListener listener = new SignInListener() {
			@Override
			public void onSignIn(final String uid, final String name, final String icon) {
				// The bind request goes out on its own thread, off the thread that delivered the
				// sign-in result; a failure there is written to the log.
				new Thread() {
					public void run() {
						try {
							JSONObject info = new JSONObject();
							// The service field takes one of two Params entries, chosen by type.
							info.put("type", type == 0 ? Params.CONSTVALUE[73] : Params.CONSTVALUE[131]);
							info.put("thirdUid", uid);
							info.put("name", name);
							info.put("icon", icon);
							// onBindResult receives the server reply together with type.
							CallbackHisoka.getInstance().onBindResult(CallbackHisoka.getInstance().request("api/v1/user/bind", info), type);
						} catch (Exception e) {
							LogHelper.exceptionOut("KarmaChannel-bindThirdUser:" + e.toString());
						}
					}
				}.start();
			}
		};
		if (type == 0) {
			GoogleUtils.signIn(activity, listener);
		} else {
			FaceBookUtils.signIn(activity, listener);
		}
	}

	@Override
	public void unbindThirdUser(Activity activity, UnbindThirdCB unbindThirdCallback, int type) {
		CallbackHisoka.getInstance().setUnbindThirdCB(unbindThirdCallback);
		// The callback is stored first, so it is in place when the plugin finishes.
		PluginManager.getInstance().unbind(type);
	}
}
