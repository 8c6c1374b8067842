// Stand-in for the 37 platform SDK's ad attribution reporting (com.belvazo.msdk.api.sdk.SQAdEventManager).
package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvazo.msdk.DeviceUtils;
import com.belvazo.msdk.SDKDataUtils;

public class SQAdEventManager {
    private static final SQAdEventManager INSTANCE = new SQAdEventManager();
    private Context context;

    public static SQAdEventManager getInstance(Context context) {
        INSTANCE.context = context;
        return INSTANCE;
    }

    public void uploadActiveLog() {
        GDTEventManager.report("37 ACTIVE gid=" + SDKDataUtils.getGID(context) + " pid=" + SDKDataUtils.getPID(context)
                + " refer=" + SDKDataUtils.getRefer(context) + " userId=" + getUserid(context));
    }

    /** A user is reported to GDT as registered once. */
    public void checkUploadRegisterToGdt() {
        SharedPreferences prefs = context.getSharedPreferences("sq_gdt", Context.MODE_PRIVATE);
        String key = "register_" + getUserid(context);
        if (!prefs.getBoolean(key, false)) {
            GDTEventManager.getInstance(context).logAction("REGISTER");
            prefs.edit().putBoolean(key, true).commit();
        }
    }

    public String getUserid(Context context) {
        return DeviceUtils.getUserid(context);
    }
}
