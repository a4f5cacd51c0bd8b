// Stand-in for the AdMob SDK's AdLoader.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Unlike AdMob, no request is sent: any non-empty unit id yields a native ad whose headline is
 * that id, and native ad options are ignored.
 */
public class AdLoader {
    private final Builder b;
    private AdLoader(Builder b) { this.b = b; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(b.adUnitId)) {
                b.adListener.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty"));
                return;
            }
            b.nativeListener.onNativeAdLoaded(new NativeAd(b.adUnitId, new ResponseInfo(new AdapterResponseInfo("AdMob")), b.adListener));
            b.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener = ad -> {};
        private AdListener adListener = new AdListener() {};
        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
