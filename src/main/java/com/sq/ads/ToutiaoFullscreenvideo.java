/*
 * Loads a Toutiao full-screen video and reports onLoad only after both the load callback and the
 * cache callback have arrived, in either order. The volatile isLoad flag counts those two
 * callbacks: the first one sets it and the second one sends onLoad. show plays the ad once in the
 * activity recorded at load and then drops the ad, so each playback needs a fresh load.
 * bindListener forwards the SDK playback events to the listener.
 */
package com.sq.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.sq.common.ad.SQSlot;
import com.sq.common.callback.SQAdListener;
import com.sq.common.constant.ErrorCode;
import com.sq.tools.Logger;

import java.lang.ref.WeakReference;

public class ToutiaoFullscreenvideo extends PlatformAd {

    private TTFullScreenVideoAd ad;
    private WeakReference<Activity> mActivity;
    /**
     * This flag becomes true after the first of the two load and cache callbacks; the second
     * callback sees it true and reports onLoad.
     */
    private volatile boolean isLoad;

    @Override
    public void load(final Activity activity, final SQSlot slot, final SQAdListener listener) {
        // The flag is reset so that a callback left over from an earlier load is not counted
        // toward this one.
        isLoad = false;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder().
                setCodeId(slot.adCode).
                setExpressViewAcceptedSize(slot.width, slot.height).
                setSupportDeepLink(true).
                setOrientation(slot.orientation).
                build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error("Toutiao full screen video load fail");
                listener.onError(ErrorCode.LOAD_FAIL_REASON, ErrorCode.preset.get(ErrorCode.LOAD_FAIL_REASON) + code + " :" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Logger.info("Toutiao FullScreenVideo ad loaded");
                // A null ad returns before the flag advances, so a later cache callback only sets
                // the flag and no onLoad is sent.
                if (null == ttFullScreenVideoAd) {
                    listener.onError(ErrorCode.NO_REFERENCE, ErrorCode.preset.get(ErrorCode.NO_REFERENCE));
                    return;
                }
                ToutiaoFullscreenvideo.this.ad = ttFullScreenVideoAd;
                ToutiaoFullscreenvideo.this.mActivity = new WeakReference<>(activity);
                bindListener(ad, listener);


                // Trace: load arrives and sets isLoad to true, then cached sees true and calls
                // onLoad; with cached first, the roles swap and the outcome is the same.
                if (isLoad) {
                    listener.onLoad();
                } else {
                    isLoad = true;
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Logger.info("Toutiao Full Screen video cached, play should be good");
                if (isLoad) {
                    listener.onLoad();
                } else {
                    isLoad = true;
                }
            }
        });

    }

    @Override
    public void show(SQAdListener listener) {
        // The activity is checked before the ad, so a lost activity is reported as EMPTY_CONTAINER
        // even when no ad is loaded.
        if (null == this.mActivity || null == this.mActivity.get()) {
            listener.onError(ErrorCode.EMPTY_CONTAINER, ErrorCode.preset.get(ErrorCode.EMPTY_CONTAINER));
            return;
        }
        if (null == this.ad) {
            listener.onError(ErrorCode.UNLOAD_SHOW, ErrorCode.preset.get(ErrorCode.UNLOAD_SHOW));
            return;
        }
        this.ad.showFullScreenVideoAd(this.mActivity.get());
        // The ad is consumed: a second show without a new load reports UNLOAD_SHOW.
        isLoad = false;
        this.ad = null;
    }

    @Override
    public void destroy(SQAdListener listener) {
        // Only the reference is dropped; no SDK destroy method is called for this ad type.
        if (null != this.ad) {
            this.ad = null;
        }
        if (null != this.mActivity) {
            this.mActivity.clear();
        }
        // Unlike the banner adapter, destroy sends only onDestroy.
        listener.onDestroy();
    }

    /**
     * Each SDK playback event maps to one listener method.
     */
    private void bindListener(TTFullScreenVideoAd fullScreenVideoAd, final SQAdListener listener) {
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onClick();
            }

            @Override
            public void onAdClose() {
                listener.onDismiss();
            }

            @Override
            public void onVideoComplete() {
                listener.onComplete();
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkip();
            }
        });
    }

}
