/*
 * Both getters go through getIdentifier with the context's own package name, so only that
 * package's resources are found. Callers must treat 0 as not found before inflating a layout or
 * looking up a view.
 */
package com.sq.tools;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package; 0 when there is no such resource.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getLayoutIdByName(Context context, String name) {
        return getIdByName(context, name, "layout");
    }

    public static int getViewIdByName(Context context, String name) {
        return getIdByName(context, name, "id");
    }

    private static int getIdByName(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
