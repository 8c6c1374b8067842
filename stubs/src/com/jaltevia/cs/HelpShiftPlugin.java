// Stand-in for the HelpShift customer-service SDK's plugin: plain dialogs for the conversation and FAQ screens.
package com.jaltevia.cs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

import com.jaltevia.bean.DataBean;
import com.jaltevia.callback.CSUnReadCountCB;

public class HelpShiftPlugin extends BaseCSClass {
    private String appKey;
    private boolean loggedIn;

    @Override
    public void initApplication(Context context, String appKey, Application application) {
        this.appKey = appKey;
        System.out.println("[HelpShift] installed, app key " + appKey);
    }

    @Override
    public void initCSSDK(Activity act, String appKey) {
        this.appKey = appKey;
        System.out.println("[HelpShift] init, app key " + appKey);
    }

    @Override
    public void showConversation(Activity act, DataBean bean) {
        show(act, "Conversation" + (bean == null ? "" : " with " + bean.getRoleName()));
    }

    @Override
    public void showAllFaqs(Activity act, DataBean bean) {
        show(act, "All FAQs");
    }

    @Override
    public void showFaqSection(Activity act, int sectionIndex, DataBean bean) {
        show(act, "FAQ section " + sectionIndex);
    }

    @Override
    public void showSingleFaq(Activity act, String faqId, DataBean bean) {
        show(act, "FAQ " + faqId);
    }

    @Override
    public void login(Activity act) {
        loggedIn = true;
        System.out.println("[HelpShift] user logged in");
    }

    /** Nothing was sent to the user here, so nothing is unread. */
    @Override
    public void getUnReadMsgCount(Activity act, CSUnReadCountCB callback) {
        System.out.println("[HelpShift] unread messages: 0");
    }

    private void show(final Activity act, final String text) {
        System.out.println("[HelpShift] " + text + (loggedIn ? " (logged in)" : "") + ", app key " + appKey);
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(act).setTitle("HelpShift").setMessage(text).setPositiveButton("Close", null).show();
            }
        });
    }
}
