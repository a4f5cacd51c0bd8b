// Stand-in for the AdMob SDK's AppOpenAd.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * Unlike AdMob, no ad is fetched or drawn: any non-empty unit id loads at once, and show posts
 * showed, impression, a zero paid value and dismissal back to back.
 */
public class AppOpenAd {
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {};
    private OnPaidEventListener paidListener = value -> {};
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) callback.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty"));
            else callback.onAdLoaded(new AppOpenAd());
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { paidListener = listener; }

    public void show(Activity activity) {
        FullScreenContentCallback cb = fullScreenContentCallback;
        boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (again) {
                cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
                return;
            }
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            paidListener.onPaidEvent(new AdValue(0, 0));
            cb.onAdDismissedFullScreenContent();
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}
        public void onAdFailedToLoad(LoadAdError error) {}
    }
}
