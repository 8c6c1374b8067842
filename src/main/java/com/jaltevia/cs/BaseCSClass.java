/*
 * Declares the calls a customer-service plugin must answer: setup from the Application and the
 * Activity, login, the conversation and FAQ screens, and an unread count.
 */
package com.jaltevia.cs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jaltevia.bean.DataBean;
import com.jaltevia.callback.CSUnReadCountCB;

/**
 * A customer-service plugin. CSSDK creates each one named in the third-plugin setting by
 * reflection, so a subclass needs a public no-argument constructor.
 */
public abstract class BaseCSClass {
	public abstract void initApplication(Context context, String appKey, Application application);

	public abstract void initCSSDK(Activity act, String appKey);

	public abstract void showConversation(Activity act, DataBean bean);

	public abstract void showAllFaqs(Activity act, DataBean bean);

	public abstract void showFaqSection(Activity act, int sectionIndex, DataBean bean);

	public abstract void showSingleFaq(Activity act, String faqId, DataBean bean);

	public abstract void login(Activity act);

	/**
	 * The count arrives through the callback, so an implementation may answer later, outside this
	 * call.
	 */
	public abstract void getUnReadMsgCount(Activity act, CSUnReadCountCB callback);
}
