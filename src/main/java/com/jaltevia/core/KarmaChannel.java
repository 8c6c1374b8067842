package com.jaltevia.core;

import android.app.Activity;

import com.jaltevia.callback.InitCB;
import com.jaltevia.user.core.PluginManager;

/**
 * The channel KarmaSDK forwards to: BaseChannel's behaviour, with Karma's own account plugin.
 */
public class KarmaChannel extends BaseChannel {

	@Override
	public void initActivity(Activity activity, InitCB callback) {
		super.initActivity(activity, callback);
		PluginManager.getInstance().setActivity(activity);
		PluginManager.getInstance().initActivity(activity, callback);
	}
}
