/*
 * Turns one comma-separated text setting into a list of InfoBean channel entries, one per
 * non-blank name. It reads the setting through ResManager on every call.
 */
package com.jaltevia.ad.core;

import android.content.Context;
import android.text.TextUtils;

import com.jaltevia.ad.core.bean.InfoBean;
import com.jaltevia.core.ResManager;

import java.util.ArrayList;

public class AdUtils {

    /**
     * The ad channel classes named, comma-separated, by the setting karmasdk_ad_channels; null when
     * the setting is empty or missing.
     */
    public static ArrayList<InfoBean> getAdChannelChilds(Context context) {
        String names = ResManager.getInstance(context).getResString("karmasdk_ad_channels");
        // Null here, rather than an empty list, tells the caller that no channels are configured
        // at all.
        if (TextUtils.isEmpty(names)) {
            return null;
        }
        ArrayList<InfoBean> channels = new ArrayList<InfoBean>();
        // Names are trimmed and blanks skipped: " A, ,B " gives [A, B]. "," gives an empty list,
        // because split drops trailing empty strings.
        for (String name : names.split(",")) {
            if (!TextUtils.isEmpty(name.trim())) {
                channels.add(new InfoBean(name.trim()));
            }
        }
        return channels;
    }
}
