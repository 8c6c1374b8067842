// Stand-in for the 37 platform SDK's GDT (Tencent ads) conversion reporting (com.belvazo.msdk.api.sdk.GDTEventManager):
// prints and keeps each report instead of sending it.
package com.belvazo.msdk.api.sdk;

import android.content.Context;

import com.belvazo.msdk.SDKDataUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTEventManager {
    /** Every report the GDT and SQ stand-ins would have sent, in order. */
    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();
    private static final GDTEventManager INSTANCE = new GDTEventManager();
    private Context context;

    public static GDTEventManager getInstance(Context context) {
        INSTANCE.context = context;
        return INSTANCE;
    }

    /** On when the settings carry the click parameters: an "sy" refer, or at least three "_" parts. */
    public boolean canLog() {
        String refer = SDKDataUtils.getRefer(context);
        return refer.startsWith("sy") || refer.split("_").length >= 3;
    }

    public static void sendLog(String message) {
        System.out.println("[GDT] log: " + message);
    }

    public void logAction(String action) {
        report("GDT " + action);
    }

    public void logAction(String action, JSONObject params) {
        report("GDT " + action + " " + params);
    }

    public static void report(String text) {
        REPORTS.add(text);
        System.out.println("[Report] " + text);
    }
}
