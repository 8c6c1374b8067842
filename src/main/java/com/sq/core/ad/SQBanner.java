package com.sq.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.sq.common.ad.SQBaseAd;
import com.sq.core.SQAdExecutor;
import com.sq.tools.Assert;

public class SQBanner extends SQBaseAd {

    /**
     * The type is fixed first, and container and size go straight into the inherited slot that
     * every executor call receives.
     */
    public SQBanner(ViewGroup container, float width, float height) {
        type = "banner";
        bindContainer(container);
        setSize(width, height);
    }
    @Override
    public void load(Activity activity) {
        Assert.notNull(activity, "SQBanner#load: Can not pass null activity as argument");
        // The same slot and listener are passed to load, show and destroy, so setters called after
        // load change the slot those later calls see.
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

    // attach to any group, e.g. Activity.content
    public void bindContainer(ViewGroup container) {
        slot.container = container;
    }

    /**
     * Values are stored as given, with no ratio adjustment.
     */
    public void setSize(float expectedWidth, float expectedHeight) {
        slot.width = expectedWidth;
        slot.height = expectedHeight;
    }

    /**
     * if isInterval is true,it will use count to decide stop fetch a ad
     */
    public void setRotation(boolean isInterval){
        slot.isInterval = isInterval;
    }

    /**
     * count only works when rotation is true
     */
    public void setCount(int count){
        slot.count = count;
    }

    /**
     * intervalTime only works when rotation is true
     */
    public void setRotationInterval(int intervalTime){
        slot.intervalTime = intervalTime;
    }
}
