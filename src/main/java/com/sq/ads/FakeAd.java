/*
 * Placeholder platform whose init only logs; every other call inherits PlatformAd's logging-only
 * methods.
 */
package com.sq.ads;

import android.content.Context;

import com.sq.common.ad.SQSlot;
import com.sq.tools.Logger;

public class FakeAd extends PlatformAd {

    @Override
    public void init(Context context, SQSlot slot) {
        Logger.info("Calling Fake AD init, we do not need do anything here");
    }

}
