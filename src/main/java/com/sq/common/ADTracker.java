/*
 * Shared ad-event logger. init builds an EventsTracker that reports to the ad tracking endpoint,
 * and log and save hand their calls to it, so init must run before either one.
 */
package com.sq.common;

import static com.sq.common.constant.Urls.AD_TRACKER_API;

import android.content.Context;

import com.sq.tools.event.DefaultCommonFiled;
import com.sq.tools.event.EventsTracker;
import com.sq.tools.proxy.Pair;

public enum  ADTracker {

    INSTANCE;

    private EventsTracker tracker;

    public static ADTracker getInstance(){
        return INSTANCE;
    }

    public void init(Context context) {
        tracker = new EventsTracker(context, new DefaultCommonFiled(context),
                AD_TRACKER_API);
        // Ad events get their own log file, and the tracker is given a flush count of 30.
        tracker.setStorageFileName("SQ_AD_EVENT_LOG.log");
        tracker.setFlushNum(30);
    }

    public void log(String event, Pair... properties) {
        tracker.log(event, properties);
    }

    public void save(Context context) {
        tracker.save(context);
    }
}
