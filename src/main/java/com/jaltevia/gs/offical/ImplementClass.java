/*
 * Records game and lifecycle events: each public event method stamps the incoming bean with an
 * event id taken from Params.CONSTVALUE and passes it to uploadData, which adds timestamps, stores
 * the bean in the KarmaSDK database and then hands it to ReportData with a shared Handler. initSDK
 * is the one method that builds its own bean: it stores the context statically, fills the GSSDK
 * ids, and reports a base bean. Several lifecycle hooks have empty bodies and report nothing.
 */
package com.jaltevia.gs.offical;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.jaltevia.core.GameHelp;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.gs.GSProxy;
import com.jaltevia.gs.GSSDK;
import com.jaltevia.gs.ReportData;
import com.jaltevia.gs.bean.GSBean;

public class ImplementClass extends GSProxy {
    private static String TAG = "KarmaGS- ";
    /**
     * Holds whichever context was passed to the latest initSDK call; each later call replaces it.
     */
    public static Context context;
    /**
     * One Handler shared by every upload. The no-argument constructor binds it to the Looper of
     * the thread that loads this class.
     */
    private static final Handler handler = new Handler();

    public static String getAppId(Context context) {
        return GameHelp.getAppId(context);
    }

    public static String getChannelId(Context context) {
        return GameHelp.getChannelId(context);
    }

    /**
     * 创建角色
     */
    public void createRole(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[92]);
        uploadData(context, bean);
    }

    public void exit(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[89]);
        uploadData(context, bean);
    }

    /**
     * 初始化操作
     */
    public void initSDK(Context context, GSBean bean) {
        LogHelper.out("KARMAGS", "init start!!");
        ImplementClass.context = context;
        // The ids are read before they are written into GSSDK.mGsBean, so the bean copied below
        // already carries them.
        GSSDK.channelId = getChannelId(context);
        GSSDK.appId = getAppId(context);
        GSSDK.mGsBean.setChannelId(GSSDK.channelId);
        GSSDK.mGsBean.setAppId(GSSDK.appId);
        // A fresh base bean is reported here, not the caller's bean, which initSDK never uses.
        GSBean baseBean = GSBean.getBaseBean(context);
        // Copies values between the shared GSSDK.mGsBean and the new base bean before the event id
        // is set.
        GSBean.copyValue(GSSDK.mGsBean, baseBean);
        baseBean.setEventId(Params.CONSTVALUE[79]);
        uploadData(context, baseBean);
    }

    public void levelUp(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[90]);
        uploadData(context, bean);
    }

    /**
     * 登录
     */
    public void loginGame(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[77]);
        uploadData(context, bean);
    }

    public void logout(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[88]);
        uploadData(context, bean);
    }

    public void moneyChange(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[83]);
        uploadData(context, bean);
    }

    /**
     * 暂停
     */
    public void onPause(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[86]);
        uploadData(context, bean);
    }

    /**
     * These lifecycle hooks are empty, so unlike onPause and onResume they store and report
     * nothing.
     */
    public void onActivityResult(Context context, int resultCode, Intent data, GSBean bean) {
    }

    public void onCreate(Context context, GSBean bean) {
    }

    public void onDestroy(Context context, GSBean bean) {
    }

    /**
     * 唤醒操作
     */
    public void onResume(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[87]);
        uploadData(context, bean);
    }

    public void onRestart(Context context, GSBean bean) {
    }

    public void onStart(Context context, GSBean bean) {
    }

    public void onStop(Context context, GSBean bean) {
    }

    public void onNewIntent(Context context, GSBean bean) {
    }

    /**
     * 支付
     */
    public void pay(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[78]);
        uploadData(context, bean);
    }

    public void registAccount(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[82]);
        uploadData(context, bean);
    }

    public void sceneComplete(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[91]);
        uploadData(context, bean);
    }

    private void uploadData(Context context, GSBean bean) {
        LogHelper.out(TAG, "current threadid:" + android.os.Process.myTid());
        // Both timestamps come from separate getThirteenTime calls, so the two fields can differ
        // slightly.
        bean.setEventTime(GameHelp.getThirteenTime());
        bean.setThirteenTime(GameHelp.getThirteenTime());
        // The bean is saved in the local database first and then passed to ReportData together
        // with the shared handler.
        KarmaSDK.getInstance().getDatabase(context).insert(bean);
        ReportData.uploadData(handler, context, bean);
    }

    public void userDefinedEvent(Context context, GSBean bean) {
        bean.setEventId(Params.CONSTVALUE[147]);
        uploadData(context, bean);
    }
}
