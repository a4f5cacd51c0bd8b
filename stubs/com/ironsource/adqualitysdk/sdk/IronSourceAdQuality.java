// Stand-in for the IronSource AdQuality SDK (the real SDK ships only as an AAR).
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality instance = new IronSourceAdQuality();

    public static IronSourceAdQuality getInstance() { return instance; }

    // A non-empty app key starts it; an empty one fails. The result is posted to the listener.
    public void initialize(Context context, String appKey, ISAdQualityConfig config) {
        ISAdQualityInitListener l = config.listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appKey == null || appKey.isEmpty()) l.adQualitySdkInitFailed(ISAdQualityInitError.ILLEGAL_APP_KEY, "app key is empty");
            else l.adQualitySdkInitSuccess();
        });
    }
}
