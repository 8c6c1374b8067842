/*
 * Loads a Toutiao express banner, renders the first ad returned and hands the rendered view to the
 * container that came with the slot. load binds the SDK callbacks before calling render().
 * onRenderSuccess is the only place that records the container and the view, and only then reports
 * onLoad, so show succeeds only after a successful render. show swaps the container's children for
 * that view, a dislike choice empties the container, and destroy tears down the SDK ad and reports
 * onDismiss and then onDestroy.
 */
package com.sq.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sq.common.ad.SQSlot;
import com.sq.common.callback.SQAdListener;
import com.sq.common.constant.ErrorCode;
import com.sq.tools.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Banner adapter for the Toutiao express banner. The SDK ad and the host container are held only
 * weakly and the rendered view until destroy, so show() works only while the container is still
 * reachable.
 */
public class ToutiaoBanner extends PlatformAd {

    private WeakReference<TTNativeExpressAd> ad;
    private WeakReference<ViewGroup> adContainer;
    private View adView;

    @Override
    public void load(final Activity activity, final SQSlot slot, final SQAdListener listener) {
        Logger.verbose("Toutiao SDK start load Banner Ad, appid: %s adCode: %s", slot.appId, slot.adCode);

        // The ad count is clamped: a value above 3 or at most 0 becomes 2, so a count of 5 or 0
        // requests 2 ads, while 1 to 3 pass unchanged.
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId(slot.adCode)
                .setSupportDeepLink(true)
                .setAdCount(slot.count > 3 || slot.count <= 0 ? 2 : slot.count)
                .setExpressViewAcceptedSize(slot.width, slot.height)
                .build(), new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.error("Toutiao SDK load Banner error, code: %d, message: %s", code, message);
                // The error text is the preset text for LOAD_FAIL_REASON followed by the SDK code
                // and message, so the caller sees the platform's own reason.
                listener.onError(ErrorCode.LOAD_FAIL_REASON, ErrorCode.preset.get(ErrorCode.LOAD_FAIL_REASON) + code + ": " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is reported as NO_REFERENCE, and nothing is bound or
                // rendered.
                if (null == ads || 0 == ads.size()) {
                    listener.onError(ErrorCode.NO_REFERENCE, ErrorCode.preset.get(ErrorCode.NO_REFERENCE));
                    return;
                }
                // Only the first ad is used, even when more than one was requested.
                TTNativeExpressAd ttAd = ads.get(0);
                // The slide interval is applied only when the slot asks for rotation.
                if (slot.isInterval) {
                    ttAd.setSlideIntervalTime(slot.intervalTime);
                }

                // Binding happens before render() so that the render success or failure callback
                // reaches the listener.
                bindListener(ttAd, activity, listener, slot.container);

                ttAd.render();
                Logger.verbose("Toutiao Banner start render");

                // The reference is stored only here, so destroy can reach the SDK ad only after a
                // non-empty load.
                ToutiaoBanner.this.ad = new WeakReference<>(ttAd);
            }
        });

    }

    @Override
    public void show(SQAdListener listener) {
        Logger.verbose("Toutiao Banner trying to show");

        // adView is set only in onRenderSuccess and cleared in destroy, so null means not rendered
        // yet or already destroyed.
        if (null == this.adView) {
            listener.onError(ErrorCode.UNLOAD_SHOW, ErrorCode.preset.get(ErrorCode.UNLOAD_SHOW));
            return;
        }
        // The children are removed first because a view that still has a parent cannot be added
        // again; this lets a repeated show on the same container succeed.
        if (null != this.adContainer && null != this.adContainer.get()) {
            //remove all views first
            this.adContainer.get().removeAllViews();
            //add the express view to layout
            this.adContainer.get().addView(this.adView);
        } else {
            listener.onError(ErrorCode.EMPTY_CONTAINER, ErrorCode.preset.get(ErrorCode.EMPTY_CONTAINER));
        }
    }

    @Override
    public void destroy(SQAdListener listener) {
        Logger.verbose("Toutiao Banner AD start destroy");

        // The SDK ad is destroyed only if the weak reference still reaches it.
        if (null != this.ad && null != this.ad.get()) {
            this.ad.get().destroy();
        }
        if (null != this.ad) {
            this.ad.clear();
        }
        // Clearing the view makes a later show report UNLOAD_SHOW until a new render succeeds.
        this.adView = null;
        if (null != this.adContainer) {
            this.adContainer.clear();
        }

        // Both callbacks are sent even when nothing was ever loaded.
        listener.onDismiss();
        listener.onDestroy();
    }

    /**
     * A null ad leaves nothing bound.
     */
    private void bindListener(TTNativeExpressAd ttAd, final Activity activity, final SQAdListener listener, final ViewGroup container) {
        if (null == ttAd) {
            return;
        }
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                listener.onDismiss();
            }

            @Override
            public void onAdClicked(View view, int i) {
                listener.onClick();
            }

            @Override
            public void onAdShow(View view, int i) {
                listener.onShow();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                Logger.error("Toutiao Banner AD load success, but render fail, code: %d, message: %s", code, message);
                listener.onError(ErrorCode.RENDER_FAIL_REASON, ErrorCode.preset.get(ErrorCode.RENDER_FAIL_REASON) + code + ": " + message);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // The container is captured at render success, not at load, so a render failure
                // leaves show with no container.
                ToutiaoBanner.this.adContainer = new WeakReference<>(container);
                ToutiaoBanner.this.adView = view;
                listener.onLoad();
            }
        });
        // The dislike dialog is tied to the activity passed to load.
        ttAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                // The rendered view is kept, so a later show can put the ad back into the
                // container.
                if (null != ToutiaoBanner.this.adContainer && null != ToutiaoBanner.this.adContainer.get()) {
                    ToutiaoBanner.this.adContainer.get().removeAllViews();
                }
                listener.onDismiss();
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
