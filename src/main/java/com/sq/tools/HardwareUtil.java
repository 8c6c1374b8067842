/*
 * Every call reads the activity's current DisplayMetrics afresh, with nothing cached.
 */
package com.sq.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of the activity's display, in pixels or in dp (pixels divided by the density).
 */
public final class HardwareUtil {
    private HardwareUtil() {
    }

    public static int getScreenWidthPx(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeightPx(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = metrics(activity);
        // Float division by the density scale. For example, 1080 px at density 2.75 gives about
        // 392.7 dp, and at density 1.0 pixels equal dp.
        return metrics.widthPixels / metrics.density;
    }

    public static float getScreenHeightDp(Activity activity) {
        DisplayMetrics metrics = metrics(activity);
        return metrics.heightPixels / metrics.density;
    }

    private static DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
