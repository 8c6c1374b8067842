package com.sq.core.ad;

import android.app.Activity;

import com.sq.common.ad.SQBaseAd;
import com.sq.core.SQAdExecutor;
import com.sq.tools.Assert;

public class SQInterstitial extends SQBaseAd {
    public SQInterstitial() {
        type = "interaction";
        slot.width = 700;
        slot.height = 700;
    }

    @Override
    public void load(Activity activity) {
        Assert.notNull(activity, "SQInterstitial#load can not pass null activity as argument");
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
     * @param count 当插屏广告时间结束后，需要继续播放广告的个数
     */
    public void setCount(int count){
        slot.count = count;
    }


    /**
     * Sizes closer than 1.25:1 become a square of the larger side; otherwise
     * the height is derived from the width with a 3:2 or 2:3 ratio.
     *
     * @param expectedWidth  长度（dp）
     * @param expectedHeight larger than width means portrait mode, like 150x200
     */

    public void setSize(float expectedWidth, float expectedHeight){
        // Example: 150x200 gives ratio 1.33, so width stays 150 and height becomes 225; 200x180
        // gives 1.11, so both become 200. A zero side makes the ratio infinite or NaN, so the else
        // branch runs.
        float ratio = Math.max(expectedWidth, expectedHeight)/Math.min(expectedWidth, expectedHeight);
        if(ratio - 1 < 0.25){
            slot.width = slot.height = Math.max(expectedWidth, expectedHeight);
        }
        else {
            slot.width = expectedWidth;
            // Here expectedHeight only picks the orientation; its value is discarded.
            slot.height = expectedWidth >= expectedHeight ? expectedWidth * 2 / 3 : expectedWidth * 3 / 2;
        }
    }
}
