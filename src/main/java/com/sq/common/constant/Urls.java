/*
 * Endpoints for fetching ad configuration and reporting tracked ad events.
 */
package com.sq.common.constant;

public final class Urls {
    private Urls(){}

    public static final String AD_CONFIGURE_API = "https://ad-api.adsdk.example/sdk/getAdCodeID";
    public static final String AD_TRACKER_API = "https://track-new.adsdk.example/track/event/report/";
}
