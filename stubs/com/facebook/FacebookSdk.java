// Stand-in for the Facebook SDK's entry point (the real SDK ships only as an AAR).
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onInitialized);
    }
}
