// Stand-in for the IronSource AdQuality SDK's init listener (the real SDK ships only as an AAR).
package com.ironsource.adqualitysdk.sdk;

public interface ISAdQualityInitListener {
    void adQualitySdkInitSuccess();
    void adQualitySdkInitFailed(ISAdQualityInitError error, String description);
}
