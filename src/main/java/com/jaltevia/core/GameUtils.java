/*
 * Wraps the SDK's private SharedPreferences file, where a value is written as one "key + separator
 * + value" text that is split at the first separator. It also looks up classes by name without
 * throwing, and builds the SDK's own GS events. uploadSDKInnerEvent fills an UploadDataBean from
 * GameHelp and KarmaSDK and hands it to GSSDK, so KarmaSDK's launch bean and game version are read
 * at that moment.
 */
package com.jaltevia.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.gs.GSSDK;

/**
 * SharedPreferences access, class lookup and the SDK's own (inner) GS events.
 */
public class GameUtils {
	private static final String SP_FILE = "KarmaSDK";

	/** The class of that name, or null when it is not in the app. */
	public static Class<?> getClazz(String name) {
		try {
			// A missing class gives null, so callers can test for an optional library without a
			// try block.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** The value kept under key in the SDK's file, "" when there is none. */
	public static String getValuefromSP(Context context, String key) {
		return getValuefromSpByFile(context, SP_FILE, key);
	}

	/** keyAndValue is key + CONSTVALUE[4] + value. */
	public static void setValueforSP(Context context, String keyAndValue) {
		setValueforSPByFile(context, SP_FILE, keyAndValue);
	}

	/**
	 * keyAndValue is key + CONSTVALUE[4] + value, split at the first separator (keys never hold
	 * it, values may). Text without the separator is not stored.
	 */
	public static void setValueforSPByFile(Context context, String file, String keyAndValue) {
		// Only the first separator splits: the text "a" + sep + "b" + sep + "c" stores key "a"
		// with value "b" + sep + "c".
		int at = keyAndValue.indexOf(Params.CONSTVALUE[4]);
		if (at < 0) {
			LogHelper.exceptionOut("GameUtils-setValueforSP: no separator in " + keyAndValue);
			return;
		}
		String key = keyAndValue.substring(0, at);
		String value = keyAndValue.substring(at + Params.CONSTVALUE[4].length());
		// commit writes synchronously and returns once the write ends, so this call blocks the
		// calling thread.
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static String getValuefromSpByFile(Context context, String file, String key) {
		return prefs(context, file).getString(key, "");
	}

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * Sends one of the SDK's own events in the new GS format. jsonText becomes the event's
	 * parameters; text that is not a JSON object is kept under "exception".
	 */
	public static void uploadSDKInnerEvent(Context context, String eventId, String eventType, String sheet, String jsonText) {
		UploadDataBean bean = new UploadDataBean();
		bean.setAppId(GameHelp.getAppId(context));
		bean.setChannelId(GameHelp.getChannelId(context));
		// KarmaSDK state is read at call time, so an event sent before setGameVersion carries ""
		// as its version.
		bean.setLaunchId(KarmaSDK.getInstance().getLaunchBean().getLaunchId());
		bean.setDeviceCode(GameHelp.getDeviceCode());
		bean.setGameVersion(KarmaSDK.getInstance().getGameVersion());
		bean.setSheet(sheet);
		bean.setEventId(eventId);
		bean.setEventType(eventType == null ? "" : eventType);
		// Each call takes a new unique stamp, which together with the event id forms the stored
		// key.
		bean.setEventTime(GameHelp.getThirteenTime());
		JSONObject param;
		try {
			// Empty text gives an empty object; a null parse result is covered below.
			param = TextUtils.isEmpty(jsonText) ? new JSONObject() : JSONObject.parseObject(jsonText);
		} catch (Exception e) {
			param = new JSONObject();
			// Text that is not a JSON object, such as abc, is kept under "exception" with its JSON
			// symbols stripped, so the event is still sent.
			param.put("exception", JsonUtil.deleteJsonFuhao(jsonText));
		}
		bean.setEventParam(param == null ? new JSONObject() : param);
		bean.setSdkParam(new JSONObject());
		GSSDK.sendSdkInnerEvent(context, bean);
	}
}
