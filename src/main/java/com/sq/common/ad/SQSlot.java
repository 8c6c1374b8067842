/*
 * Mutable settings for one ad placement. The executor fills appId, adCode and url from server
 * configuration before passing the slot to a platform ad.
 */
package com.sq.common.ad;

import android.view.ViewGroup;

import java.util.UUID;

public class SQSlot {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public String adId;
    public String appId;
    public String appName;
    public String adCode;
    public String scene;
    public int orientation;
    public ViewGroup container;
    public boolean isExpress;
    public boolean isInterval;
    /**
     * In milliseconds: 1000 * 40 = 40000, which is 40 seconds.
     */
    public int intervalTime = 1000 * 40;
    public int count = 1;
    public String url;
    public float width;
    public float height;
    public int timeOut = 4000;

    public SQSlot(){
        // The first four hex characters of a random UUID. The executor appends this to the ad type
        // to key its active ads.
        adId = UUID.randomUUID().toString().substring(0, 4);
    }

    public SQSlot(String appId, String appName, String adCode){
        // Runs the no-argument constructor first, so adId is still assigned.
        this();
        this.appName = appName;
        this.appId = appId;
        this.adCode = adCode;
    }
}
