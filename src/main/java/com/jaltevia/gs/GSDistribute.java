/*
 * Routes GS events: lifecycle and game events go unchanged to one GSProxy backend, while
 * new-format UploadDataBean events are written to the local table and then uploaded. Both send
 * methods share storeAndUpload, so they store and upload the same way.
 */
package com.jaltevia.gs;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.MD5Util;
import com.jaltevia.core.Params;
import com.jaltevia.gs.bean.GSBean;
import com.jaltevia.gs.offical.ImplementClass;

/**
 * Hands each GS event to the GS backend (the official ImplementClass, old format). Events already
 * in the new format are stored in table CONSTVALUE[113] and sent by ReportData.uploadNewData.
 */
public class GSDistribute {
	/**
	 * The backend is fixed here; every forwarding method below calls it with the same context and
	 * bean, adding nothing.
	 */
	private final GSProxy proxy = new ImplementClass();

	public void GsInit(Context context, GSBean bean) {
		proxy.initSDK(context, bean);
	}

	public void loginGame(Context context, GSBean bean) {
		proxy.loginGame(context, bean);
	}

	public void pay(Context context, GSBean bean) {
		proxy.pay(context, bean);
	}

	public void levelUp(Context context, GSBean bean) {
		proxy.levelUp(context, bean);
	}

	public void createRole(Context context, GSBean bean) {
		proxy.createRole(context, bean);
	}

	public void exit(Context context, GSBean bean) {
		proxy.exit(context, bean);
	}

	public void logout(Context context, GSBean bean) {
		proxy.logout(context, bean);
	}

	public void moneyChange(Context context, GSBean bean) {
		proxy.moneyChange(context, bean);
	}

	/**
	 * Only the result code and data are forwarded; no request code reaches the backend.
	 */
	public void onActivityResult(Context context, int resultCode, Intent data, GSBean bean) {
		proxy.onActivityResult(context, resultCode, data, bean);
	}

	public void onCreate(Context context, GSBean bean) {
		proxy.onCreate(context, bean);
	}

	public void onDestroy(Context context, GSBean bean) {
		proxy.onDestroy(context, bean);
	}

	public void onNewIntent(Context context, GSBean bean) {
		proxy.onNewIntent(context, bean);
	}

	public void onPause(Context context, GSBean bean) {
		proxy.onPause(context, bean);
	}

	public void onRestart(Context context, GSBean bean) {
		proxy.onRestart(context, bean);
	}

	public void onResume(Context context, GSBean bean) {
		proxy.onResume(context, bean);
	}

	public void onStart(Context context, GSBean bean) {
		proxy.onStart(context, bean);
	}

	public void onStop(Context context, GSBean bean) {
		proxy.onStop(context, bean);
	}

	public void registAccount(Context context, GSBean bean) {
		proxy.registAccount(context, bean);
	}

	public void sceneComplete(Context context, GSBean bean) {
		proxy.sceneComplete(context, bean);
	}

	public void userDefinedEvent(Context context, GSBean bean) {
		proxy.userDefinedEvent(context, bean);
	}

	/**
	 * Game events and SDK-internal events are handled identically here.
	 */
	public void sendGameEvent(Context context, UploadDataBean bean) {
		storeAndUpload(context, bean);
	}

	public void sendSdkInnerEvent(Context context, UploadDataBean bean) {
		storeAndUpload(context, bean);
	}

	/** Kept under md5(eventId + CONSTVALUE[232] + eventTime) until the server accepts it. */
	private void storeAndUpload(Context context, UploadDataBean bean) {
		// Example: event id "login" with event time "123" hashes "login_#_123"; the same id and
		// time always give the same key.
		String key = MD5Util.md5Hex(bean.getEventId() + Params.CONSTVALUE[232] + bean.getEventTime());
		// The row is written before the upload is started, so the event is on disk before any
		// network work begins.
		KarmaSDK.getInstance().getDatabase(context).insert(Params.CONSTVALUE[113], key, JSONObject.toJSONString(bean));
		ReportData.uploadNewData(null, context, bean);
	}
}
