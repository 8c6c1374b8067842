/*
 * Defines what each channel plugged into ADSDK must or may handle. initAdSDK, onCreate, onPause
 * and onResume are abstract and must be written. Every other hook is empty and isAdValid reports
 * false, so a channel only overrides what it supports.
 */
package com.jaltevia.ad.core;

import android.app.Activity;
import android.content.Context;

import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.callback.ADCB;

public abstract class BaseClass {
    /**
     * 接入的时候重写该方法，进行SDK的初始化操作
     *
     * @param activity
     */
    public abstract void initAdSDK(Activity activity);

    /**
     * 接入的时候重写该方法<p>
     * 需要在SDK接入的时候去自定义事件做打点
     * @param bean
     */
    public void trackEvent(EventBean bean) {
    }

    /**
     * 接入的时候重写该方法
     *
     * @param activity
     */
    public abstract void onCreate(Activity activity);

    public void onDestroy(Activity activity) {
    }

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);


    /**
     * 广告
     **/
    public void loadAd(final Activity context, final ADCB callback, String adID, int position, String gameRole) {
    }

    /**
     * With this default of false, ADSDK.isAdValid never reports a ready ad for a channel that has
     * no ad support.
     */
    public boolean isAdValid(String placementName) {
        return false;
    }

    public void showAd(String placementName) {
    }

    public void onStart(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    /**
     * 支付
     */
    public void buy(String orderId, double totalPrice, String productID) {
    }

    /**
     * Called by ADSDK.initApplication once all channels have been created.
     */
    public void initApplication(Context context) {
    }

    public void firstOpenApp() {

    }

    /**
     * 自定义事件
     */
    public void trackEventByToken(String token) {

    }
}
