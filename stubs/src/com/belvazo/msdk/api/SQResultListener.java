// Stand-in for the 37 platform SDK's result callback (com.belvazo.msdk.api.SQResultListener).
package com.belvazo.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
