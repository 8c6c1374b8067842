// Stand-in for the Pangle (ByteDance) ad SDK's entry point: init answers on the main looper, and the ad manager makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        main(() -> {
            if (TextUtils.isEmpty(config.appId)) {
                callback.fail(2, "app id empty");
            } else {
                callback.success();
            }
        }, 0);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static void main(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }
}
