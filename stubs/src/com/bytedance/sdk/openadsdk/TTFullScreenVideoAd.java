// Stand-in for the Pangle (ByteDance) ad SDK's full-screen video: show reports the show, and after the play time the completion and the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public static final long PLAY_MS = 15000;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        TTAdSdk.main(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, 0);
        TTAdSdk.main(() -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        }, PLAY_MS);
    }
}
