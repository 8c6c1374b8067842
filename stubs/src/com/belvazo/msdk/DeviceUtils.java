// Stand-in for the 37 platform SDK's device helper (com.belvazo.msdk.DeviceUtils).
package com.belvazo.msdk;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The OAID: no OAID provider on this device. */
    public static String getMDevIds(Context context) {
        return "";
    }

    /** The user id of the guest account kept on the device. */
    public static String getUserid(Context context) {
        return context.getSharedPreferences("sq_platform", Context.MODE_PRIVATE).getString("uid", "");
    }
}
