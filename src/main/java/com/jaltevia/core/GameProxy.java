/*
 * Lists what a channel must do: initialise with the application and the activity, follow every
 * activity lifecycle step, and log in, bind, unbind and switch third-party accounts. It also pays,
 * shows help pages and receives intents and activity results. KarmaSDK holds one implementation
 * and forwards its own lifecycle calls to it after GS and ads have seen them, so onDestroy reaches
 * the channel last.
 */
package com.jaltevia.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.callback.BindThirdCB;
import com.jaltevia.callback.InitCB;
import com.jaltevia.callback.LoginCB;
import com.jaltevia.callback.PayCB;
import com.jaltevia.callback.SwitchUserCB;
import com.jaltevia.callback.UnbindThirdCB;

/**
 * The channel contract KarmaSDK forwards to.
 */
public interface GameProxy {
	/**
	 * The callback reports the result. KarmaChannel calls it only once its account plugin has
	 * initialised.
	 */
	void initActivity(Activity activity, InitCB callback);

	void initApplication(Context context);

	void onCreate(Activity activity);

	void onRestart(Activity activity);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onDestroy(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	/**
	 * Called for each submitData from the game; state is passed through unchanged.
	 */
	void submitData(DataBean dataBean, int state);

	void deviceLogin(Activity activity, LoginCB loginCallback);

	/**
	 * type picks the account service. KarmaChannel accepts 0 and 1 and fails any other value with
	 * code 400.
	 */
	void bindThirdUser(Activity activity, BindThirdCB bindThirdCallback, int type);

	void unbindThirdUser(Activity activity, UnbindThirdCB unbindThirdCallback, int type);

	void switchThirdUser(Activity activity, SwitchUserCB switchUserCallback, int type);

	void initHelpShiftPlugin(Activity activity, String appKey);

	void pay(Activity activity, UserOrder userOrder, PayCB payCallback);

	void showHelpShiftFAQs(Activity activity);

	void showHelpShiftFAQSection(Activity activity, String sectionId);

	void showHelpShiftSingleFAQ(Activity activity, String publishId);

	void showHelpShiftConversation(Activity activity);

	void onNewIntent(Intent intent);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
