/*
 * Full-screen video ad of type "fullscreenvideo" with a 500 by 500 default slot. load, show and
 * destroy each pass the type, slot and listener to the shared SQAdExecutor, and load first checks
 * that the Activity is not null.
 */
package com.sq.core.ad;

import android.app.Activity;

import com.sq.common.ad.SQBaseAd;
import com.sq.core.SQAdExecutor;
import com.sq.tools.Assert;

public class SQFullScreenVideo extends SQBaseAd {
    public SQFullScreenVideo() {
        type = "fullscreenvideo";
        slot.height = 500;
        slot.width = 500;
    }

    @Override
    public void load(Activity activity) {
        Assert.notNull(activity, "SQFullScreenVideo#load: can not pass null Activity as argument");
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


    /**
     *根据需要调用，不调用默认为横屏模式
     */
    public void setOrientation(boolean isVertical){
        // Stores true as 2 and false as 1.
        slot.orientation = isVertical ? 2 : 1;
    }
}
