/*
 * The game reaches every SDK service through one lazily built instance. initApplication must run
 * once per process before anything else. It stores the application context that GameHelp and the
 * preferences use, records the first start, starts the SDK parts, then resends old GS rows on the
 * thread pool. Activity lifecycle calls go to GSSDK, then ADSDK, then the channel, and the
 * database helper is shared through getDatabase.
 */
package com.jaltevia.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.alibaba.fastjson.JSONObject;
import com.jaltevia.ad.core.ADSDK;
import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.SafeInsetsBean;
import com.jaltevia.callback.ADCB;
import com.jaltevia.callback.BindThirdCB;
import com.jaltevia.callback.InitCB;
import com.jaltevia.callback.SafeInsetsCB;
import com.jaltevia.callback.UnbindThirdCB;
import com.jaltevia.core.implement.GameApplication;
import com.jaltevia.cs.CSSDK;
import com.jaltevia.gs.GSSDK;
import com.jaltevia.gs.ReportData;

/**
 * The SDK facade the game calls. It keeps the context, the latest role data, the game version and
 * the launch bean, and forwards to the channel (KarmaChannel), GS analytics (GSSDK), ads (ADSDK),
 * customer service (CSSDK) and local push (LocalNotificationManager). Building it reads no Params:
 * it is first used before Params.init.
 */
public class KarmaSDK {
	private static final String TAG = "KarmaSDK";
	private static final String FIRST_START_KEY = "karma_first_start_time";
	/**
	 * Built on the first getInstance call and kept for the life of the process.
	 */
	private static KarmaSDK instance;

	/** The role data of the latest submitData. */
	public static DataBean mDataBean;

	private final LaunchBean launchBean = new LaunchBean();
	private final GameProxy channel = new KarmaChannel();
	private volatile Context context;
	private KarmaDatabase database;
	private volatile String gameVersion = "";

	private KarmaSDK() {
	}

	/**
	 * synchronized, so two threads asking at once still share one instance.
	 */
	public static synchronized KarmaSDK getInstance() {
		if (instance == null) {
			instance = new KarmaSDK();
		}
		return instance;
	}

	public LaunchBean getLaunchBean() {
		return launchBean;
	}

	/** Nothing in this game reads a small-language count, so there is nothing to prepare. */
	public void initSmallLanguageNumber() {
	}

	public void applicationOnCreate(Application application) {
		GameApplication.initGameApplication(application);
	}

	/**
	 * Starts the SDK parts that live as long as the process: channel, GS (sends the init event),
	 * ads and customer service; then sends the GS rows earlier runs could not deliver.
	 */
	public void initApplication(Context ctx, Application application) {
		// Keeps the application context rather than an activity, so nothing short-lived is held
		// for the lifetime of the process.
		Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		// Set before anything reads a setting, so the Context-less GameHelp getters work for the
		// steps below.
		GameHelp.appContext = app;
		setContext(app);
		// Written only on the first start, in seconds since the epoch; later starts find it and
		// keep it.
		if (GameUtils.getValuefromSP(app, FIRST_START_KEY).isEmpty()) {
			GameUtils.setValueforSP(app, FIRST_START_KEY + Params.CONSTVALUE[4] + GameHelp.getTenTime());
		}
		channel.initApplication(ctx);
		GSSDK.initSDK(ctx);
		ADSDK.getInstance().initApplication(ctx);
		CSSDK.getInstance().initApplication(ctx, ResManager.getInstance(app).getResString("karmasdk_cs_appkey"), application);
		// The resend runs on the pool, so initApplication returns without waiting for the network.
		KarmaThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				ReportData.reportFailData();
			}
		});
	}

	public void initActivity(Activity activity, InitCB callback) {
		channel.initActivity(activity, callback);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** The one open helper for the app (a new one only if the application itself changed). */
	public synchronized KarmaDatabase getDatabase(Context ctx) {
		Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		// Reuses the helper for the same application context and builds a new one only when there
		// is none or the context differs, so all callers share one database connection.
		if (database == null || database.appContext != app) {
			database = new KarmaDatabase(app);
		}
		return database;
	}

	/** The new GS format (data/reports/app.json) is on when the karmasdk_new_gs setting is "true". */
	public boolean isNewGS() {
		// Any value other than exactly "true", including "" before initialisation, keeps the old
		// format.
		return "true".equals(GameHelp.setting(null, "karmasdk_new_gs"));
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	/** Seconds since the epoch of this install's first start ("" before the first start). */
	public String getFirstLoginTime() {
		Context c = GameHelp.appContext;
		return c == null ? "" : GameUtils.getValuefromSP(c, FIRST_START_KEY);
	}

	/** The Facebook friends list switch (ConstSwitch.SWITCH_FBLIST in karmasdk_switches) is "1". */
	public boolean getFbListSwitch() {
		try {
			// Expects the text of a JSON object; an empty setting, a missing key or a parse error
			// all give false.
			JSONObject switches = JSONObject.parseObject(GameHelp.setting(null, "karmasdk_switches"));
			return switches != null && "1".equals(switches.getString(ConstSwitch.SWITCH_FBLIST));
		} catch (Exception e) {
			LogHelper.exceptionOut("KarmaSDK-getFbListSwitch:" + e);
			return false;
		}
	}

	// ---- ads ----

	public void loadAd(Activity activity, ADCB callback, String adKey, int type, int adPos, String scene) {
		ADSDK.getInstance().loadAd(activity, callback, adKey, type, adPos, scene);
	}

	public boolean isAdValid(int type, String key) {
		return ADSDK.getInstance().isAdValid(type, key);
	}

	public void showAd(int type, String key) {
		ADSDK.getInstance().showAd(type, key);
	}

	// ---- local push ----

	public void localPush(Context context, int showInterval, String title, String body, int icon, String id) {
		LocalNotificationManager.getInstance().localPush(context, showInterval, title, body, icon, id);
	}

	public void startLocalPushEveryDay(Context context, int id, int hours, int minutes, String title, String body, String icon) {
		LocalNotificationManager.getInstance().startLocalPushEveryDay(context, id, hours, minutes, title, body, icon);
	}

	public void cancelLocalPushOnce(Context context, String id) {
		LocalNotificationManager.getInstance().cancelLocalPushOnce(context, id);
	}

	public void cancelAllLocalPushOnce(Context context) {
		LocalNotificationManager.getInstance().cancelAllLocalPushOnce(context);
	}

	public void cancelLocalPushEveryDay(Context context, String id) {
		LocalNotificationManager.getInstance().cancelLocalPushEveryDay(context, id);
	}

	public void cancelAllLocalPushEveryDay(Context context) {
		LocalNotificationManager.getInstance().cancelAllLocalPushEveryDay(context);
	}

	// ---- accounts and role data ----

	public void bindThirdUser(Activity activity, BindThirdCB callback, int type) {
		channel.bindThirdUser(activity, callback, type);
	}

	public void unbindThirdUser(Activity activity, UnbindThirdCB callback, int type) {
		channel.unbindThirdUser(activity, callback, type);
	}

	public void submitData(DataBean dataBean, int state) {
		channel.submitData(dataBean, state);
	}

	public void userDefineEvent(Activity activity, DataBean dataBean) {
		GSSDK.userDefinedEvent(dataBean, activity);
	}

	// ---- window ----

	/**
	 * Reports the window's safe area each time the window applies its insets (right after it is
	 * attached, and again when they change): per side, the larger of display cutout and system
	 * bars.
	 */
	public void onAttachedToWindow(Activity activity, final SafeInsetsCB callback) {
		View decor = activity.getWindow().getDecorView();
		// Setting a listener replaces the view's default inset handling, which the listener
		// restores below. A view holds only one such listener, so a later call replaces this one.
		decor.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
				callback.onSuccess(safeInsets(insets));
				// Passing the insets on to the view's own handling keeps the normal layout
				// response to them.
				return v.onApplyWindowInsets(insets);
			}
		});
		// Asks for an inset pass now, so the callback fires even if the insets were applied before
		// the listener was set.
		decor.requestApplyInsets();
	}

	@SuppressWarnings("deprecation")
	private static SafeInsetsBean safeInsets(WindowInsets insets) {
		// From Android 11, one query covers the system bars and the display cutout together.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			android.graphics.Insets i = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
			return new SafeInsetsBean(i.left, i.top, i.right, i.bottom);
		}
		int left = insets.getSystemWindowInsetLeft();
		int top = insets.getSystemWindowInsetTop();
		int right = insets.getSystemWindowInsetRight();
		int bottom = insets.getSystemWindowInsetBottom();
		// Before that, the cutout (Android 9 and later) can only raise a side: a 63 px status bar
		// and an 80 px cutout at the top give a top inset of 80.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets.getDisplayCutout() != null) {
			DisplayCutout cutout = insets.getDisplayCutout();
			left = Math.max(left, cutout.getSafeInsetLeft());
			top = Math.max(top, cutout.getSafeInsetTop());
			right = Math.max(right, cutout.getSafeInsetRight());
			bottom = Math.max(bottom, cutout.getSafeInsetBottom());
		}
		return new SafeInsetsBean(left, top, right, bottom);
	}

	// ---- lifecycle: GS, ads and the channel see each one ----

	public void onCreate(Activity activity) {
		GSSDK.onCreate(activity);
		// The ad SDK is set up with this activity before it receives onCreate.
		ADSDK.getInstance().initAdSDK(activity);
		ADSDK.getInstance().onCreate(activity);
		channel.onCreate(activity);
	}

	public void onStart(Activity activity) {
		GSSDK.onStart(activity);
		ADSDK.getInstance().onStart(activity);
		channel.onStart(activity);
	}

	public void onRestart(Activity activity) {
		// Ads get no restart notice; only GS and the channel see it.
		GSSDK.onRestart(activity);
		channel.onRestart(activity);
	}

	public void onResume(Activity activity) {
		GSSDK.onResume(activity);
		ADSDK.getInstance().onResume(activity);
		channel.onResume(activity);
	}

	public void onPause(Activity activity) {
		GSSDK.onPause(activity);
		ADSDK.getInstance().onPause(activity);
		channel.onPause(activity);
	}

	public void onStop(Activity activity) {
		GSSDK.onStop(activity);
		ADSDK.getInstance().onStop(activity);
		channel.onStop(activity);
	}

	/** The channel closes the database here, so it goes last. */
	public void onDestroy(Activity activity) {
		GSSDK.onDestroy(activity);
		ADSDK.getInstance().onDestroy(activity);
		channel.onDestroy(activity);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		// GS receives both the intent and the activity; the channel receives only the intent.
		GSSDK.onNewIntent(intent, activity);
		channel.onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		GSSDK.onActivityResult(requestCode, resultCode, data, activity);
		channel.onActivityResult(activity, requestCode, resultCode, data);
	}
}
