// Stand-in for the Pangle (ByteDance) ad SDK's ad loader: every load answers on the main looper, with an ad for a code id and an error for an empty one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public static final int EMPTY_CODE_ID = 1;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        TTAdSdk.main(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(EMPTY_CODE_ID, "code id empty");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        }, 0);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        TTAdSdk.main(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(EMPTY_CODE_ID, "code id empty");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        }, 0);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        TTAdSdk.main(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(EMPTY_CODE_ID, "code id empty");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }, 0);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        TTAdSdk.main(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(EMPTY_CODE_ID, "code id empty");
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(
                        new TTNativeExpressAd(context, slot.width, slot.height)));
            }
        }, 0);
    }
}
