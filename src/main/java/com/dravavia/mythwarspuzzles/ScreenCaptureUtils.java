/*
 * Copies the current activity window into a new bitmap by drawing its decor view onto a canvas
 * backed by that bitmap. Nothing is kept between calls, and because it reads and draws the view
 * hierarchy it must run on the UI thread.
 */
package com.dravavia.mythwarspuzzles;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Captures what the activity shows: its decor view drawn into a Bitmap. Runs on the UI thread.
 */
public class ScreenCaptureUtils {

    /**
     * Returns null while the window has no size yet (not laid out).
     */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A zero size means layout has not run yet, and Bitmap.createBitmap throws for a zero
        // width or height, so the caller gets null instead and can try again later.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel, so a 1080 x 2400 window needs 1080 * 2400 * 4 =
        // 10,368,000 bytes. The caller owns the returned bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
