// Stand-in for the 37 platform SDK's base Application for GDT (com.belvazo.msdk.api.sdk.GDTApplication): plain.
package com.belvazo.msdk.api.sdk;

import android.app.Application;

public class GDTApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
