// Stand-in for the 37 platform SDK's data helper (com.belvazo.msdk.SDKDataUtils): ids read from the app's settings.
package com.belvazo.msdk;

import android.content.Context;

public class SDKDataUtils {
    public static String getGID(Context context) {
        return setting(context, "sq_game_id");
    }

    public static String getPID(Context context) {
        return setting(context, "sq_partner_id");
    }

    /** The GDT click id, parts joined by "_"; "" when none is set. */
    public static String getRefer(Context context) {
        return setting(context, "sq_refer");
    }

    public static String getDev(Context context) {
        return "android";
    }

    /** Apps cannot read the IMEI on current Android. */
    public static String getIMEI(Context context) {
        return "";
    }

    static String setting(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
