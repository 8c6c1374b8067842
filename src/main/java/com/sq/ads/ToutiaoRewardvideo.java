/*
 * Loads a Toutiao rewarded video and reports onLoad only once both the load callback and the cache
 * callback have arrived, in either order, using the volatile isLoad flag as a two-step counter.
 * show plays the ad once in the activity recorded at load, then drops the ad and resets the flag,
 * so each playback needs a fresh load. bindListener maps the SDK playback events, including video
 * errors and reward verification, onto the listener.
 */
package com.sq.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sq.common.ad.SQSlot;
import com.sq.common.callback.SQAdListener;
import com.sq.common.constant.ErrorCode;
import com.sq.tools.Logger;

import java.lang.ref.WeakReference;

public class ToutiaoRewardvideo extends PlatformAd {

    private TTRewardVideoAd ad;
    private WeakReference<Activity> mActivity;
    /**
     * The flag becomes true after the first of the two load and cache callbacks, and the second
     * callback then reports onLoad.
     */
    private volatile boolean isLoad;

    @Override
    public void load(final Activity activity, final SQSlot slot, final SQAdListener listener) {
        // The flag is reset so that callbacks from an earlier load do not count toward this one.
        isLoad = false;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Unlike the full-screen adapter, no deep link support is requested here.
        AdSlot adSlot = new AdSlot.Builder().
                setCodeId(slot.adCode).
                setExpressViewAcceptedSize(slot.width, slot.height).
                setOrientation(slot.orientation).
                build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.error("Toutiao SDK load RewardVideo fail, code: %d, message: %s", code, msg);
                listener.onError(ErrorCode.LOAD_FAIL_REASON, ErrorCode.preset.get(ErrorCode.LOAD_FAIL_REASON) + code + " : " + msg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.info("Toutiao RewardVideo ad loaded");
                // Returning before the flag moves means a later cache callback only sets the flag,
                // so no onLoad is sent.
                if (null == ad) {
                    listener.onError(ErrorCode.NO_REFERENCE, ErrorCode.preset.get(ErrorCode.NO_REFERENCE));
                    return;
                }
                ToutiaoRewardvideo.this.ad = ad;
                ToutiaoRewardvideo.this.mActivity = new WeakReference<>(activity);
                bindListener(ToutiaoRewardvideo.this.ad, listener);

                // Trace: cached arrives first and sets isLoad to true, then this load callback
                // sees true and calls onLoad.
                if(isLoad){
                    listener.onLoad();
                }else {
                    isLoad = true;
                }
            }

            @Override
            public void onRewardVideoCached() {
                Logger.info("Toutiao RewardVideo cached, play should be good");
                if(isLoad){
                    listener.onLoad();
                }else {
                    isLoad = true;
                }
            }
        });
    }

    @Override
    public void show(SQAdListener listener) {
        // The activity is checked before the ad, so a collected activity is reported as
        // EMPTY_CONTAINER first.
        if (null == this.mActivity || null == this.mActivity.get()) {
            listener.onError(ErrorCode.EMPTY_CONTAINER, ErrorCode.preset.get(ErrorCode.EMPTY_CONTAINER));
            return;
        }
        if (null == this.ad) {
            listener.onError(ErrorCode.UNLOAD_SHOW, ErrorCode.preset.get(ErrorCode.UNLOAD_SHOW));
            return;
        }
        this.ad.showRewardVideoAd(this.mActivity.get());
        // The ad is consumed together with the flag: a second show reports UNLOAD_SHOW until a new
        // load completes.
        isLoad = false;
        this.ad = null;
    }

    @Override
    public void destroy(SQAdListener listener) {
        // Only the reference is dropped, and no SDK destroy is called for this ad type.
        if (null != this.ad) {
            this.ad = null;
        }
        if (null != this.mActivity) {
            this.mActivity.clear();
        }
        // destroy sends only onDestroy, with no onDismiss.
        listener.onDestroy();
    }

    private void bindListener(TTRewardVideoAd rewardVideoAd, final SQAdListener listener) {
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
            public void onVideoError() {
                // A playback failure is reported with the preset PLAY_ERROR text and no SDK
                // detail.
                listener.onError(ErrorCode.PLAY_ERROR, ErrorCode.preset.get(ErrorCode.PLAY_ERROR));
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int i, String s, int i1, String s1) {
                // Only the verification result is forwarded; the other reward values from the SDK
                // are dropped.
                listener.onReward(rewardVerify);
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkip();
            }
        });
    }

}
