/*
 * Initialises the Toutiao ad SDK with the slot's app id and name, passing the debug flag set
 * through setDebug. The init callback only logs success or failure; nothing is reported to an
 * SQAdListener.
 */
package com.sq.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sq.common.ad.SQSlot;
import com.sq.tools.Logger;

/**
 * Toutiao platform
 */
public class ToutiaoAd extends PlatformAd{

    @Override
    public void init(Context context, SQSlot slot) {

        Logger.info("Toutiao Ad start init appid: %s, app name: %s", slot.appId, slot.appName);

        // isDebug is read here, so setDebug must be called before init to affect the SDK
        // configuration.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(slot.appId)
                        .appName(slot.appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .debug(isDebug)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false)
                        .build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Logger.info("Toutiao Ad SDK init Success");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // The code and message are only logged, and init returns nothing, so
                        // callers cannot learn the outcome.
                        Logger.error("Toutiao Ad SDk init fail code: %d, message: %s", code, msg);
                    }
                });

    }
}
