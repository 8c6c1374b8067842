// Stand-in for the SQ attribution tracker (com.sq.common.TrackManager): prints and keeps the event it would upload.
package com.sq.common;

import android.content.Context;

import com.belvazo.msdk.api.sdk.GDTEventManager;

/**
 * Makes no network upload; each call becomes one text line handed to GDTEventManager.report.
 */
public class TrackManager {
    public static void uploadEvent(Context context, String pid, String gid, String clickId, String refer, String devType,
                                   String userId, String eventType, String imei, String oaid, String androidId,
                                   String amount, String moid, String timeSeconds) {
        GDTEventManager.report("37 TRACK " + eventType + " pid=" + pid + " gid=" + gid + " clickId=" + clickId
                + " refer=" + refer + " devType=" + devType + " userId=" + userId + " imei=" + imei + " oaid=" + oaid
                + " androidId=" + androidId + " amount=" + amount + " moid=" + moid + " time=" + timeSeconds);
    }
}
