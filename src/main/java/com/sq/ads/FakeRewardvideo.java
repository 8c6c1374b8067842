/*
 * Adapts PlatformAd's load, show and destroy calls to a SyRewardVideo, keeping the activity from
 * load for later use in show. load must run first: show reports UNLOAD_SHOW before any load, and
 * EMPTY_CONTAINER once the activity has been collected.
 */
package com.sq.ads;

import android.app.Activity;

import com.sq.common.ad.SQSlot;
import com.sq.common.callback.SQAdListener;
import com.sq.common.constant.ErrorCode;
import com.sq.tools.Logger;

import java.lang.ref.WeakReference;

public class FakeRewardvideo extends PlatformAd {

    private SyRewardVideo rewardVideo;
    /**
     * Weak so a finished activity can be collected; show then fails instead of drawing into it.
     */
    private WeakReference<Activity> wActivity;

    @Override
    public void load(Activity activity, SQSlot slot, SQAdListener listener) {
        Logger.info("Load SQ RewardVideo AD with url: %s", slot.url);
        // 弱引用Activity，防止Activity销毁的时候造成内存泄漏
        wActivity = new WeakReference<>(activity);
        rewardVideo = new SyRewardVideo(slot.url, listener);
        rewardVideo.load(activity);
    }

    @Override
    public void show(SQAdListener listener) {
        if(rewardVideo == null) {
            listener.onError(ErrorCode.UNLOAD_SHOW, ErrorCode.preset.get(ErrorCode.UNLOAD_SHOW));
            return;
        }

        if(wActivity == null || wActivity.get() == null) {
            listener.onError(ErrorCode.EMPTY_CONTAINER, ErrorCode.preset.get(ErrorCode.EMPTY_CONTAINER));
            return;
        }

        rewardVideo.show(wActivity.get());
    }

    @Override
    public void destroy(SQAdListener listener) {
        if(rewardVideo != null) {
            rewardVideo.destroy();
        }
        // onDestroy is reported even when nothing was ever loaded.
        listener.onDestroy();
    }
}
