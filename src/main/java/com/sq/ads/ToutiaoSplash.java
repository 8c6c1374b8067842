/*
 * Loads a Toutiao splash ad, sized either as an express view or as an image depending on the slot,
 * and reports onLoad as soon as the ad arrives, with no render step. The container comes from the
 * slot and is recorded when the load succeeds; show places the splash view into it. A skip ends in
 * onSkip and a countdown end in onComplete, and each is followed by onDismiss. destroy empties the
 * container and drops the ad.
 */
package com.sq.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.sq.common.ad.SQSlot;
import com.sq.common.callback.SQAdListener;
import com.sq.common.constant.ErrorCode;
import com.sq.tools.Logger;

import java.lang.ref.WeakReference;

/**
 * Splash adapter. The SDK ad is held until destroy and the container weakly, and the container is
 * taken from the slot at load time.
 */
public class ToutiaoSplash extends PlatformAd {

    private TTSplashAd ad;
    private WeakReference<ViewGroup> container;

    @Override
    public void load(final Activity activity, final SQSlot slot, final SQAdListener listener) {
        Logger.info("Toutiao splash start load with app id: %s, ad code: %s, height: %f, width: %f", slot.appId, slot.adCode, slot.height, slot.width);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The express path keeps the float sizes, while the image path casts them to int and
        // truncates, so a width of 1080.7 becomes 1080.
        AdSlot adSlot = slot.isExpress ? new AdSlot.Builder()
                .setCodeId(slot.adCode)
                .setExpressViewAcceptedSize(slot.width, slot.height)
                .build() : new AdSlot.Builder()
                .setCodeId(slot.adCode)
                .setImageAcceptedSize((int) slot.width, (int) slot.height)
                .build();

        // slot.timeOut is passed as the last argument, and if it runs out, onTimeout reports
        // TIMEOUT instead of a load error.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(ErrorCode.LOAD_FAIL_REASON, ErrorCode.preset.get(ErrorCode.LOAD_FAIL_REASON) + code + " :" + message);
            }

            @Override
            public void onTimeout() {
                listener.onError(ErrorCode.TIMEOUT, ErrorCode.preset.get(ErrorCode.TIMEOUT));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                if (null == ttSplashAd) {
                    listener.onError(ErrorCode.NO_REFERENCE, ErrorCode.preset.get(ErrorCode.NO_REFERENCE));
                    return;
                }
                ToutiaoSplash.this.ad = ttSplashAd;
                // The container is read from the slot only when the load succeeds, and it is held
                // weakly.
                ToutiaoSplash.this.container = new WeakReference<>(slot.container);

                bindListener(ttSplashAd, listener);

                // onLoad is sent right after the binding, because the splash view needs no
                // separate render step here.
                listener.onLoad();
            }
        }, slot.timeOut);
    }

    @Override
    public void show(SQAdListener listener) {
        // The container is checked before the ad, so a collected container is reported as
        // EMPTY_CONTAINER even when no ad is loaded.
        if (null == this.container || null == this.container.get()) {
            listener.onError(ErrorCode.EMPTY_CONTAINER, ErrorCode.preset.get(ErrorCode.EMPTY_CONTAINER));
            return;
        }
        if(null == this.ad){
            listener.onError(ErrorCode.UNLOAD_SHOW, ErrorCode.preset.get(ErrorCode.UNLOAD_SHOW));
            return;
        }

        // Clearing first leaves the splash view as the container's only child.
        this.container.get().removeAllViews();
        this.container.get().addView(this.ad.getSplashView());
    }

    @Override
    public void destroy(SQAdListener listener) {
        // The views are removed before the reference is cleared, so the splash view leaves the
        // screen while the container is still reachable.
        if (null != this.container && null != this.container.get()) {
            this.container.get().removeAllViews();
        }
        if (null != this.container) {
            this.container.clear();
        }
        this.ad = null;
        listener.onDestroy();
    }

    private void bindListener(TTSplashAd splashAd, final SQAdListener listener) {
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                listener.onClick();
            }

            @Override
            public void onAdShow(View view, int i) {
                listener.onShow();
            }

            @Override
            public void onAdSkip() {
                // The skip is reported first, then the dismissal.
                listener.onSkip();
                listener.onDismiss();
            }

            @Override
            public void onAdTimeOver() {
                // The end of the countdown counts as completion and is followed by onDismiss, in
                // the same order as a skip.
                listener.onComplete();
                listener.onDismiss();
            }
        });
    }

}
