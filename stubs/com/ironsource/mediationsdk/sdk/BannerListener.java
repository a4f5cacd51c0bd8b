// Stand-in for the IronSource mediation SDK's banner listener (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    void onBannerAdLoaded();
    void onBannerAdLoadFailed(IronSourceError error);
    void onBannerAdClicked();
    void onBannerAdScreenPresented();
    void onBannerAdScreenDismissed();
    void onBannerAdLeftApplication();
}
