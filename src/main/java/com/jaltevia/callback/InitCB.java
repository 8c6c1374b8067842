/*
 * Success or failure of initialisation, with no details. KarmaChannel forwards its account
 * plugin's result here.
 */
package com.jaltevia.callback;

/**
 * Result of KarmaSDK.initActivity.
 */
public interface InitCB {
	void onInitSuccess();

	void onInitFailed();
}
