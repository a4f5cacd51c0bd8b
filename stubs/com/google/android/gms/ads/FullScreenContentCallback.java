// Stand-in for the AdMob SDK's FullScreenContentCallback.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {}
    public void onAdImpression() {}
    public void onAdShowedFullScreenContent() {}
    public void onAdFailedToShowFullScreenContent(AdError error) {}
    public void onAdDismissedFullScreenContent() {}
}
