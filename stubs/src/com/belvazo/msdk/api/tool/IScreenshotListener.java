// Stand-in for the 37 platform SDK's screenshot provider (com.belvazo.msdk.api.tool.IScreenshotListener).
package com.belvazo.msdk.api.tool;

import android.graphics.Bitmap;

public interface IScreenshotListener {
    Bitmap createScreenshot();
}
