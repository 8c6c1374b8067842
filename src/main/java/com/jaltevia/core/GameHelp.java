/*
 * Reads the SDK's settings through ResManager, appending "/" to base URLs, and supplies device
 * facts and time stamps for events. Methods that take a Context fall back to the kept application
 * context when given null, and the no-argument getters always use it. So initUltraGameSDK or
 * KarmaSDK.initApplication must run first; until then settings read as "" and getDeviceCode
 * returns "". getThirteenTime hands out strictly increasing millisecond stamps shared by all
 * callers.
 */
package com.jaltevia.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * App and channel ids, server URLs and keys (the settings in res/values), device facts and time
 * stamps. A null Context means the application context KarmaSDK keeps.
 */
public class GameHelp {
	private static final String DEVICE_CODE_KEY = "karma_device_code";
	/** The application context; set at the start (initUltraGameSDK, KarmaSDK.initApplication). */
	static volatile Context appContext;
	/**
	 * The last stamp handed out by getThirteenTime, guarded by the class lock through its
	 * synchronized method.
	 */
	private static long lastThirteenTime;

	private static Context context(Context context) {
		// Null falls back to the kept context, which is itself null before initialisation.
		return context != null ? context : appContext;
	}

	static String setting(Context context, String name) {
		Context c = context(context);
		// With no context at all this yields "" instead of doing a lookup.
		return c == null ? "" : ResManager.getInstance(c).getResString(name);
	}

	/** A setting that is a base URL; callers append paths, so it ends with "/". */
	private static String baseUrl(Context context, String name) {
		String url = setting(context, name);
		// "gs" becomes "gs/", and "gs/" stays as it is; an empty setting gives "/".
		return url.endsWith("/") ? url : url + "/";
	}

	public static String getAppId(Context context) {
		return setting(context, "karmasdk_app_id");
	}

	public static String getChannelId(Context context) {
		return setting(context, "karmasdk_channel_id");
	}

	public static String getCpId(Context context) {
		return setting(context, "karmasdk_cp_id");
	}

	public static String getGSUrl(Context context) {
		return baseUrl(context, "karmasdk_gs_url");
	}

	public static String getSdkUrl(Context context) {
		return baseUrl(context, "karmasdk_sdk_url");
	}

	/** The old GS sign key. */
	public static String getGRp() {
		return setting(null, "karmasdk_grp");
	}

	/** The new GS sign key. */
	public static String getGSKey() {
		return setting(null, "karmasdk_gs_key");
	}

	/** The third-party plugin list: a JSON array of {CONSTVALUE[141]: class name}. */
	public static String getThirdPlugin() {
		return setting(null, "karmasdk_third_plugin");
	}

	/** Seconds since the epoch. */
	public static long getTenTime() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Milliseconds since the epoch, never the same twice: GS rows are keyed by event id and this
	 * time, so two events of one kind in the same millisecond must not share a key.
	 */
	public static synchronized String getThirteenTime() {
		long now = System.currentTimeMillis();
		// Forces strict increase: calls at clock readings 1000, 1000 and 1001 return 1000, 1001
		// and 1002. A clock that steps back still gets the last value + 1.
		lastThirteenTime = now > lastThirteenTime ? now : lastThirteenTime + 1;
		return String.valueOf(lastThirteenTime);
	}

	/** Keeps the context for the Context-less getters and logs the settings the SDK runs with. */
	public static void initUltraGameSDK(Context context) {
		Context app = context.getApplicationContext();
		// Prefers the application context so that no activity is held; falls back to the given
		// context when it has none.
		appContext = app != null ? app : context;
		LogHelper.out("GameHelp", "appId=" + getAppId(null) + ",cpId=" + getCpId(null) + ",channelId="
				+ getChannelId(null) + ",gs=" + getGSUrl(null) + ",sdk=" + getSdkUrl(null));
	}

	/** An id for this install, made once and kept. */
	public static synchronized String getDeviceCode() {
		Context c = context(null);
		if (c == null) {
			return "";
		}
		// The method is synchronized, so two first calls cannot each create and store a different
		// id.
		String code = GameUtils.getValuefromSP(c, DEVICE_CODE_KEY);
		if (TextUtils.isEmpty(code)) {
			code = UUID.randomUUID().toString();
			// Stored as key + separator + value, the form setValueforSP splits. Later calls read
			// this value back, so it lasts until the app data is cleared.
			GameUtils.setValueforSP(c, DEVICE_CODE_KEY + Params.CONSTVALUE[4] + code);
		}
		return code;
	}

	public static String getAndroidID(Context context) {
		String id = Settings.Secure.getString(context(context).getContentResolver(), Settings.Secure.ANDROID_ID);
		// Settings.Secure can return null; callers get "" instead.
		return id == null ? "" : id;
	}

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	/** The Adjust ad id; this build carries no Adjust SDK, so there is none. */
	public static String getAdjustAdid(Context context) {
		return "";
	}

	public static String getOs() {
		return "android";
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
