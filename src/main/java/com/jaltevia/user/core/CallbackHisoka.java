/*
 * Keeps the Karma session as process-wide state. request turns every outcome into a JSON object
 * with a code and a msg. The on*Result methods read that code, update the user, token and bindings
 * on 200, and pass the outcome to the waiting callback. LoginUtils and UnbindUtils call these
 * methods from their own threads, which is why the state is volatile.
 */
package com.jaltevia.user.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jaltevia.callback.BindThirdCB;
import com.jaltevia.callback.UnbindThirdCB;
import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.user.util.FacebookFriendsUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The current Karma login, kept from the account server's answers. Requests travel through
 * ConnectionNet.connectServiceByHisoka and each answer is read with getDataByHisoka. Answers about
 * a user carry its bindings ("googleUid", "facebookUid"). The bind and unbind callbacks wait here
 * for their answer and run on the main thread.
 */
public class CallbackHisoka {
	private static final CallbackHisoka mInstance = new CallbackHisoka();
	private volatile String curUserId = "";
	private volatile String curToken = "";
	private volatile String curGoogleUid = "";
	private volatile String curFacebookUid = "";
	private volatile BindThirdCB mBindThirdCB;
	private volatile UnbindThirdCB mUnbindThirdCB;

	public static CallbackHisoka getInstance() {
		return mInstance;
	}

	/** "" when nobody is logged in. */
	public String getCurUserId() {
		return curUserId;
	}

	public String getCurGoogleUid() {
		return curGoogleUid;
	}

	public String getCurFacebookUid() {
		return curFacebookUid;
	}

	public void setBindThirdCB(BindThirdCB cb) {
		mBindThirdCB = cb;
	}

	public void setUnbindThirdCB(UnbindThirdCB cb) {
		mUnbindThirdCB = cb;
	}

	/**
	 * Posts info, with the current token unless it has one, to the account server at path and
	 * returns the decoded answer; when the request fails, the transport's code (408 on a timeout)
	 * and text in the same shape. Blocks, so it runs off the main thread.
	 */
	public JSONObject request(String path, JSONObject info) {
		try {
			Activity act = PluginManager.getInstance().getActivity();
			// A caller's own token wins, and only a body without one gets the current token, which
			// is "" before any login. For example, loginWithToken already puts "token", so its
			// value is sent, while loginWithGuest sends curToken. The caller's info object is
			// changed in place.
			if (!info.has("token")) {
				info.put("token", curToken);
			}
			JSONObject net = ConnectionNet.connectServiceByHisoka(GameHelp.getSdkUrl(act) + path, info, act);
			int code = net.optInt(Params.CONSTVALUE[26]);
			String text = net.optString(Params.CONSTVALUE[27]);
			if (code != 200) {
				return failure(code, text);
			}
			String plain = ConnectionNet.getDataByHisoka(text);
			// An empty decoded answer counts as 400. Otherwise the text must parse as a JSON
			// object, and a parse error falls to the catch, also as 400.
			return plain.equals("") ? failure(400, Params.CONSTVALUE[24]) : new JSONObject(plain);
		} catch (Exception e) {
			LogHelper.exceptionOut("CallbackHisoka-request:" + e.toString());
			return failure(400, e.toString());
		}
	}

	/** Keeps the logged-in user, its bindings and its token (also for the next start). */
	public void onLoginResult(JSONObject answer) {
		// The code is read from the same key that failure writes, so a failed request arrives as a
		// non-200 code and leaves the previous user and token in place.
		int code = answer.optInt(Params.CONSTVALUE[213]);
		if (code == 200) {
			curUserId = answer.optString("userId");
			curToken = answer.optString("token");
			keepBindings(answer);
			// The token, after a prefix built from two Params constants, goes to
			// GameUtils.setValueforSP.
			GameUtils.setValueforSP(PluginManager.getInstance().getActivity(), Params.CONSTVALUE[12] + Params.CONSTVALUE[4] + curToken);
		}
		LogHelper.out("CallbackHisoka-login", code + " " + answer.optString("msg") + " user:" + curUserId);
	}

	/** type 0 Google, 1 Facebook; a new Facebook binding also refreshes the friends list. */
	public void onBindResult(final JSONObject answer, int type) {
		final int code = answer.optInt(Params.CONSTVALUE[213]);
		// Taken into a local and cleared at once, so the posted runnable answers this callback
		// even if a new one is set before it runs.
		final BindThirdCB cb = mBindThirdCB;
		mBindThirdCB = null;
		if (code == 200) {
			// Kept before posting, so the callback and the friends refresh below already see the
			// new uids.
			keepBindings(answer);
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (cb == null) {
					return;
				}
				if (code == 200) {
					cb.onBindSuccess(answer.optString("name"));
				} else {
					cb.onBindFailed(code, answer.optString("msg"));
				}
			}
		});
		if (code == 200 && type == 1) {
			FacebookFriendsUtils.initFriendsRefreshState(PluginManager.getInstance().getActivity(), curUserId, curFacebookUid);
		}
	}

	public void onUnbindResult(final JSONObject answer) {
		final int code = answer.optInt(Params.CONSTVALUE[213]);
		final UnbindThirdCB cb = mUnbindThirdCB;
		mUnbindThirdCB = null;
		if (code == 200) {
			keepBindings(answer);
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (cb == null) {
					return;
				}
				if (code == 200) {
					cb.onUnbindSuccess();
				} else {
					cb.onUnbindFailed(code, answer.optString("msg"));
				}
			}
		});
	}

	/**
	 * optString gives "" for a missing key, so an answer without a uid clears that binding.
	 */
	private void keepBindings(JSONObject answer) {
		curGoogleUid = answer.optString("googleUid");
		curFacebookUid = answer.optString("facebookUid");
	}

	/**
	 * Writes the code under the CONSTVALUE[213] key that the result handlers read, plus msg,
	 * giving a local failure the shape of a server answer.
	 */
	private static JSONObject failure(int code, String msg) {
		HashMap<String, Object> map = new HashMap<>();
		map.put(Params.CONSTVALUE[213], code);
		map.put("msg", msg);
		return new JSONObject(map);
	}

	private static void runOnMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
