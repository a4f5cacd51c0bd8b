// Stand-in for the IronSource mediation SDK's interstitial listener (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    void onInterstitialAdReady();
    void onInterstitialAdLoadFailed(IronSourceError error);
    void onInterstitialAdOpened();
    void onInterstitialAdClosed();
    void onInterstitialAdShowSucceeded();
    void onInterstitialAdShowFailed(IronSourceError error);
    void onInterstitialAdClicked();
}
