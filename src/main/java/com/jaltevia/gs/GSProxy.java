/*
 * Defines what a GS backend receives: one method per game event and one per Activity lifecycle
 * step, each with the context and the event bean.
 */
package com.jaltevia.gs;

import android.content.Context;
import android.content.Intent;

import com.jaltevia.gs.bean.GSBean;

/**
 * A GS backend: receives every GS event that GSDistribute hands out.
 */
public abstract class GSProxy {
	public abstract void initSDK(Context context, GSBean bean);

	public abstract void createRole(Context context, GSBean bean);

	public abstract void loginGame(Context context, GSBean bean);

	public abstract void levelUp(Context context, GSBean bean);

	public abstract void pay(Context context, GSBean bean);

	public abstract void exit(Context context, GSBean bean);

	public abstract void logout(Context context, GSBean bean);

	public abstract void moneyChange(Context context, GSBean bean);

	public abstract void registAccount(Context context, GSBean bean);

	public abstract void sceneComplete(Context context, GSBean bean);

	public abstract void userDefinedEvent(Context context, GSBean bean);

	/**
	 * The lifecycle methods mirror the Activity callbacks of the same names and take a GSBean too.
	 */
	public abstract void onCreate(Context context, GSBean bean);

	public abstract void onStart(Context context, GSBean bean);

	public abstract void onRestart(Context context, GSBean bean);

	public abstract void onResume(Context context, GSBean bean);

	public abstract void onPause(Context context, GSBean bean);

	public abstract void onStop(Context context, GSBean bean);

	public abstract void onDestroy(Context context, GSBean bean);

	public abstract void onNewIntent(Context context, GSBean bean);

	/**
	 * Only the result code and data are passed; no request code reaches the backend.
	 */
	public abstract void onActivityResult(Context context, int resultCode, Intent data, GSBean bean);
}
