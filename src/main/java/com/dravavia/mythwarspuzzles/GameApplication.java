/*
 * Custom Application that runs GDTApplication's startup first, then passes itself to
 * KarmaSDK.applicationOnCreate.
 */
package com.dravavia.mythwarspuzzles;

import com.jaltevia.core.KarmaSDK;
import com.belvazo.msdk.api.sdk.GDTApplication;

public class GameApplication extends GDTApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        KarmaSDK.getInstance().applicationOnCreate(this);
    }
}
