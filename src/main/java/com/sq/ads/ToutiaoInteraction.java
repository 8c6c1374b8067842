/*
 * Loads a Toutiao interstitial express ad, renders the first result and shows it over the activity
 * recorded at load. The ad field must be set before bindListener runs, because bindListener reads
 * the field instead of taking a parameter. render() then ends in either onRenderSuccess, which
 * reports onLoad, or onRenderFail, which reports RENDER_FAIL_REASON. show needs both the ad and a
 * live activity. destroy releases the SDK ad and the activity.
 */
package com.sq.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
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
 * Interstitial express adapter. The ad is held until destroy and the activity weakly, and onLoad
 * waits for rendering to succeed.
 */
public class ToutiaoInteraction extends PlatformAd {

    private TTNativeExpressAd ad;
    private WeakReference<Activity> wActivity;

    @Override
    public void load(final Activity activity, final SQSlot slot, final SQAdListener listener) {
        Logger.verbose("Toutiao interaction start load, app id: %s, ad code: %s", slot.appId, slot.adCode);

        // The slot count is passed unchanged, unlike the clamped count in the banner adapter.
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(new AdSlot.Builder()
                .setCodeId(slot.adCode)
                .setSupportDeepLink(true)
                .setAdCount(slot.count)
                .setExpressViewAcceptedSize(slot.width, slot.height)
                .build(), new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.error("Toutiao interaction AD load failed code: %s, message: %s", code, message);
                listener.onError(ErrorCode.LOAD_FAIL_REASON, ErrorCode.preset.get(ErrorCode.LOAD_FAIL_REASON) + code + ": " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported as NO_REFERENCE and leaves the earlier ad field
                // as it was.
                if (null == list || 0 == list.size()) {
                    listener.onError(ErrorCode.NO_REFERENCE, ErrorCode.preset.get(ErrorCode.NO_REFERENCE));
                    return;
                }
                // The field is assigned before bindListener, which reads it; in the other order
                // the binding would silently do nothing.
                ToutiaoInteraction.this.ad = list.get(0);
                ToutiaoInteraction.this.wActivity = new WeakReference<>(activity);
                bindListener(listener);

                // render() is called after binding so that its outcome reaches the listener.
                ToutiaoInteraction.this.ad.render();
                Logger.verbose("Toutiao interaction start render");
            }
        });
    }

    @Override
    public void show(SQAdListener listener) {
        Logger.verbose("Toutiao interaction trying to show");

        // The ad is stored as soon as it loads, before rendering finishes, so this check alone
        // does not confirm that onLoad has fired.
        if (null == this.ad) {
            listener.onError(ErrorCode.UNLOAD_SHOW, ErrorCode.preset.get(ErrorCode.UNLOAD_SHOW));
            return;
        }
        // The activity is held weakly, so it can be collected after load; that case is reported as
        // EMPTY_CONTAINER.
        if (null == wActivity || null == wActivity.get()) {
            listener.onError(ErrorCode.EMPTY_CONTAINER, ErrorCode.preset.get(ErrorCode.EMPTY_CONTAINER));
            return;
        }

        // The ad is not cleared after showing, so it can be shown again until destroy.
        this.ad.showInteractionExpressAd(this.wActivity.get());
    }

    /**
     * The SDK ad is destroyed before its reference is cleared. No onDismiss is sent here.
     */
    @Override
    public void destroy(SQAdListener listener) {
        Logger.verbose("Toutiao Interaction Ad start destroy");

        if (null != this.ad) {
            this.ad.destroy();
        }
        if (null != this.wActivity) {
            this.wActivity.clear();
        }
        // Clearing the field makes a later show report UNLOAD_SHOW until the next load.
        this.ad = null;

        listener.onDestroy();
    }

    /**
     * This is a no-op if the ad is unset.
     */
    private void bindListener(final SQAdListener adListener) {
        if (null != this.ad) {
            this.ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    adListener.onDismiss();
                }

                @Override
                public void onAdClicked(View view, int i) {
                    adListener.onClick();
                }

                @Override
                public void onAdShow(View view, int i) {
                    adListener.onShow();
                }

                @Override
                public void onRenderFail(View view, String message, int code) {
                    Logger.error("Toutiao Interaction AD load success, but render fail, code: %d, message: %s", code, message);
                    // The preset render-failure text is followed by the SDK code and message.
                    adListener.onError(ErrorCode.RENDER_FAIL_REASON, ErrorCode.preset.get(ErrorCode.RENDER_FAIL_REASON) + code + ": " + message);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    // Render success is the only path that reports onLoad for this ad type.
                    adListener.onLoad();
                }
            });
        }
    }

}
