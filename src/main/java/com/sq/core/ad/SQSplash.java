/*
 * Splash ad of type "splash". load fills in any unset slot size from the screen, then adds a
 * full-screen host container to the activity's content view, and only then asks the shared
 * SQAdExecutor to load. show and destroy forward to the executor.
 */
package com.sq.core.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.sq.common.ad.SQBaseAd;
import com.sq.common.constant.ErrorCode;
import com.sq.core.SQAdExecutor;
import com.sq.tools.Assert;
import com.sq.tools.HardwareUtil;

public class SQSplash extends SQBaseAd {

    public SQSplash() {
        type = "splash";
    }

    @Override
    public void load(Activity activity) {
        Assert.notNull(activity, "SQSplash#load: can not pass null activity as argument");
        // A width or height of zero or less counts as unset. Express slots then take the screen
        // size in dp and other slots take it in px, which matches the unit rule on setSize.
        if (slot.height <= 0) {
            slot.height = slot.isExpress ? HardwareUtil.getScreenHeightDp(activity) : HardwareUtil.getScreenHeightPx(activity);
        }
        if (slot.width <= 0) {
            slot.width = slot.isExpress ? HardwareUtil.getScreenWidthDp(activity) : HardwareUtil.getScreenWidthPx(activity);
        }

        // The container must exist before the executor call. If the activity has no content view,
        // the listener gets BAD_CONTAINER with its preset message and the executor is never
        // called.
        slot.container = createContainer(activity);
        if (slot.container == null) {
            adListener.onError(ErrorCode.BAD_CONTAINER, ErrorCode.preset.get(ErrorCode.BAD_CONTAINER));
            return;
        }
        SQAdExecutor.getInstance().load(activity, type, slot, adListener);
    }

    @Override
    public void show() {
        SQAdExecutor.getInstance().show(type, slot, adListener);
    }

    @Override
    public void destroy() {
        SQAdExecutor.getInstance().destroy(type, slot, adListener);
    }

    //设置期望广告宽高，不设置时按屏幕宽高（模板广告单位dp，否则单位px）
    public void setSize(int expectedWidth, int expectedHeight) {
        slot.width = expectedWidth;
        slot.height = expectedHeight;
    }

    //广告加载超时时间
    public void setLoadTimeout(int timeOut) {
        slot.timeOut = timeOut;
    }

    private ViewGroup createContainer(Activity activity) {
        FrameLayout adContainer = new FrameLayout(activity);
        adContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Window window = activity.getWindow();
        // android.R.id.content is the activity's own content area, and the new FrameLayout is
        // added to it as a child.
        ViewGroup parent = window.getDecorView().findViewById(android.R.id.content);
        if (parent == null)
            return null;
        parent.addView(adContainer);
        return adContainer;
    }
}
