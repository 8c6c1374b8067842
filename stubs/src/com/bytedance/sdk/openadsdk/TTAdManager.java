// Stand-in for the Pangle (ByteDance) ad SDK's ad manager: makes an ad loader for an activity.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
