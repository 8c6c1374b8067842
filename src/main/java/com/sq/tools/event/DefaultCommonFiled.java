/*
 * The constructor captures package name, app version, OS release, brand and model into one
 * JSONObject. toJson hands out that same object every time, so EventsTracker sends identical
 * common fields in every batch, and changes to the returned object carry over.
 */
package com.sq.tools.event;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields sent with every batch of events: the app and the device.
 */
public class DefaultCommonFiled {
    private final JSONObject fields = new JSONObject();

    public DefaultCommonFiled(Context context) {
        try {
            fields.put("package", context.getPackageName());
            fields.put("app_version", versionName(context));
            fields.put("os", "android");
            fields.put("os_version", Build.VERSION.RELEASE);
            fields.put("brand", Build.BRAND);
            fields.put("model", Build.MODEL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject toJson() {
        return fields;
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the manager cannot find gives an empty app_version rather than a failed
            // constructor.
            return "";
        }
    }
}
