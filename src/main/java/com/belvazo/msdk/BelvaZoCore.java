/*
 * Wraps the parent SDK core as a lazily created singleton and adds ad-attribution reporting around
 * its init and login flows. init stores the context. When GDTEventManager allows logging and the
 * click id read from SDKDataUtils is well formed, init also configures AskForPayPersonManager.
 * login, changeAccount and the switch-account listener all pass through the same wrapper. That
 * wrapper tells the caller about success first, then uploads activation and registration events
 * and starts the order and pay-person checks. Each order those checks report is logged as a
 * PURCHASE event and uploaded through TrackManager, and onDestroy clears the pay-person online
 * task.
 */
package com.belvazo.msdk;

import android.content.Context;
import android.os.Bundle;

import com.sq.common.CallBackListener;
import com.sq.common.Channel;
import com.sq.common.OrderBean;
import com.sq.common.TrackManager;
import com.sq.pay_order.OrderTaskManager;
import com.sq.pay_person.AskForPayPersonManager;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.sdk.GDTEventManager;
import com.belvazo.msdk.api.sdk.SQAdEventManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取SDK入口单例
 * <p>
 * 使用方式：BelvaZoCore.getInstance()
 * <p>
 * <p>
 * 类功能描述：
 * BelvaZoCore
 */
public class BelvaZoCore extends PluginBelvaZoCore {

    public static String mSecretKey = "YOUR_SECRET_KEY";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BelvaZoCore sInstance;
    /**
     * Set only by init and read later by every wrapped listener, so init is expected to run before
     * any login callback fires.
     */
    private Context context;

    private BelvaZoCore() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static BelvaZoCore getInstance() {
        if (sInstance == null) {
            synchronized (BelvaZoCore.class) {
                if (sInstance == null) {
                    sInstance = new BelvaZoCore();
                }
            }
        }
        return sInstance;
    }


    @Override
    public void init(final Context context, String appKey, SQResultListener sqResultListener) {
        this.context = context;
        // The parent init runs before the attribution checks, whatever they decide.
        super.init(context, appKey, sqResultListener);
        if (GDTEventManager.getInstance(context).canLog()) {

            String sGid = SDKDataUtils.getGID(context);
            String sPid = SDKDataUtils.getPID(context);
            String sClickId = SDKDataUtils.getRefer(context);
            // Splitting on underscores: a click id of "a_b_c_d" gives four parts and the real
            // click id "c", while "a_b" gives only two parts and is rejected below.
            String cidArr[] = sClickId.split("_");
            String deviceType = SDKDataUtils.getDev(context);
            //判断clickid是否有误
            if (sClickId.startsWith("sy") || cidArr.length < 3) {
                // A click id starting with "sy", or one without three parts, ends init here, so no
                // pay-person config is set.
                return;
            }
            String realClickId = cidArr[2];

            // This config has no user id, unlike the one set in the login wrapper, and
            // setConfigCache is called right after it.
            AskForPayPersonManager.getInstance().setConfig(context, sPid, sGid, realClickId, sClickId, deviceType, Channel.GDT);
            AskForPayPersonManager.getInstance().setConfigCache();
        }
    }

    @Override
    public void login(Context context, SQResultListener listener) {
        // Login, account change and switch-account callbacks all go through
        // getLoginListenerWrapper, so each success triggers the same reporting.
        super.login(context, getLoginListenerWrapper(listener));
    }

    @Override
    public void changeAccount(Context context, SQResultListener listener) {
        super.changeAccount(context, getLoginListenerWrapper(listener));
    }

    @Override
    public void setSwitchAccountListener(final SQResultListener sqResultListener) {
        super.setSwitchAccountListener(getLoginListenerWrapper(sqResultListener));
    }


    /**
     * The caller's listener is always told first, reporting follows only on success, and failures
     * are passed straight through with their code and message.
     */
    private SQResultListener getLoginListenerWrapper(final SQResultListener sqResultListener) {
        return new SQResultListener() {

            @Override
            public void onSuccess(Bundle data) {
                sqResultListener.onSuccess(data);
                // Activation, START_APP and the register check are sent on every successful login
                // when logging is allowed, before the click id is validated.
                if (GDTEventManager.getInstance(context).canLog()) {
                    GDTEventManager.sendLog("上报激活日志到37平台和广点通");
                    SQAdEventManager.getInstance(context).uploadActiveLog();
                    GDTEventManager.getInstance(context).logAction("START_APP");
                    SQAdEventManager.getInstance(context).checkUploadRegisterToGdt();
                } else {
                    GDTEventManager.sendLog("没有广点通参数，不上报激活事件");
                }
                // Checked again so the order tracking below is gated on its own; a click id that
                // starts with "sy" or has fewer than three parts returns here after the caller and
                // activation steps have already run.
                if (GDTEventManager.getInstance(context).canLog()) {
                    final String sGid = SDKDataUtils.getGID(context);
                    final String sPid = SDKDataUtils.getPID(context);
                    String sClickId = SDKDataUtils.getRefer(context);
                    String cidArr[] = sClickId.split("_");
                    if (sClickId.startsWith("sy") || cidArr.length < 3) {
                        return;
                    }
                    String realClickId = cidArr[2];
                    // These device ids are used only in the TrackManager uploads made by the
                    // callbacks below.
                    String sImei = SDKDataUtils.getIMEI(context);
                    String sAndroidId = DeviceUtils.getAndroidId(context);
                    String sOaid = DeviceUtils.getMDevIds(context);
                    String userId = DeviceUtils.getUserid(context);
                    String deviceType = SDKDataUtils.getDev(context);
                    final String eventType = Channel.GDT;

                    // The user id for the order task comes from SQAdEventManager, while the
                    // pay-person config and every upload use the DeviceUtils user id.
                    OrderTaskManager.getInstance().setConfig(context, sPid, sGid, realClickId, sClickId, SQAdEventManager.getInstance(context).getUserid(context), eventType);
                    // The sequence is config, repeat timing, clear, then checkAndStartOrderFromSp,
                    // and the same sequence is used for AskForPayPersonManager below.
                    OrderTaskManager.getInstance().setRepeatUpdateOrderTime(context);
                    OrderTaskManager.getInstance().clear();
                    OrderTaskManager.getInstance().checkAndStartOrderFromSp(context, new CallBackListener<OrderBean>() {
                        @Override
                        public void onSuccess(OrderBean data) {
                            JSONObject object = new JSONObject();
                            try {
                                // The reported value is 100 times the amount, so an amount of 6
                                // becomes 600; if the put throws, the trace is printed and the
                                // event is still sent without a value.
                                object.put("value", data.getAmount() * 100);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GDTEventManager.getInstance(context).logAction("PURCHASE", object);
                            // The amount is sent as text and the time in whole seconds, so
                            // 12345678 ms becomes "12345".
                            TrackManager.uploadEvent(context, sPid, sGid, realClickId, sClickId, deviceType, userId, eventType,
                                    sImei, sOaid, sAndroidId, data.getAmount() + "", data.getMoid(), System.currentTimeMillis() / 1000 + "");

                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });


                    AskForPayPersonManager.getInstance().setConfig(context, sPid, sGid, realClickId, sClickId, userId, deviceType, eventType);
                    AskForPayPersonManager.getInstance().setRepeatUpdateOrderTime(context);
                    AskForPayPersonManager.getInstance().clear();

                    // Same PURCHASE log and upload as the order task callback; four callbacks in
                    // this method repeat this handling, so a change to the reporting must be made
                    // in each of them.
                    AskForPayPersonManager.getInstance().checkAndStartOrderFromSp(context, new CallBackListener<OrderBean>() {
                        @Override
                        public void onSuccess(OrderBean data) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("value", data.getAmount() * 100);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GDTEventManager.getInstance(context).logAction("PURCHASE", object);
                            TrackManager.uploadEvent(context, sPid, sGid, realClickId, sClickId, deviceType, userId, eventType,
                                    sImei, sOaid, sAndroidId, data.getAmount() + "", data.getMoid(), System.currentTimeMillis() / 1000 + "");
                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });
                    // The login and online checks report orders through the same handling as the
                    // stored-order checks above.
                    AskForPayPersonManager.getInstance().checkPostWhenLogin(context, new CallBackListener<OrderBean>() {
                        @Override
                        public void onSuccess(OrderBean data) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("value", data.getAmount() * 100);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GDTEventManager.getInstance(context).logAction("PURCHASE", object);
                            TrackManager.uploadEvent(context, sPid, sGid, realClickId, sClickId, deviceType, userId, eventType,
                                    sImei, sOaid, sAndroidId, data.getAmount() + "", data.getMoid(), System.currentTimeMillis() / 1000 + "");
                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });

                    AskForPayPersonManager.getInstance().checkPostWhenOnline(context, new CallBackListener<OrderBean>() {
                        @Override
                        public void onSuccess(OrderBean data) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("value", data.getAmount() * 100);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GDTEventManager.getInstance(context).logAction("PURCHASE", object);
                            TrackManager.uploadEvent(context, sPid, sGid, realClickId, sClickId, deviceType, userId, eventType,
                                    sImei, sOaid, sAndroidId, data.getAmount() + "", data.getMoid(), System.currentTimeMillis() / 1000 + "");
                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });


                }

            }

            @Override
            public void onFailture(int errorCode, String message) {
                sqResultListener.onFailture(errorCode, message);
            }
        };
    }


    /**
     * The pay-person online task is cleared only after the parent's own teardown has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AskForPayPersonManager.getInstance().clearOnlineTask();
    }
}
