// Stand-in for the AdMob SDK's NativeAd; the stand-in's ads carry a headline only.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Unlike AdMob's, body, call to action and icon are always null, and the one impression is posted
 * when the ad is first bound to a view, with a zero paid value.
 */
public class NativeAd {
    private final String headline;
    private final ResponseInfo responseInfo;
    private final MediaContent mediaContent = new MediaContent();
    private AdListener adListener;
    private OnPaidEventListener paidListener = value -> {};
    private boolean impressed;

    public NativeAd(String headline, ResponseInfo responseInfo, AdListener adListener) {
        this.headline = headline;
        this.responseInfo = responseInfo;
        this.adListener = adListener;
    }

    public String getHeadline() { return headline; }
    public String getBody() { return null; }
    public String getCallToAction() { return null; }
    public Image getIcon() { return null; }
    public MediaContent getMediaContent() { return mediaContent; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { paidListener = listener; }
    public void destroy() { adListener = new AdListener() {}; paidListener = value -> {}; }

    void recordImpression() {
        if (impressed) return;
        impressed = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onAdImpression();
            paidListener.onPaidEvent(new AdValue(0, 0));
        });
    }

    void performClick() { adListener.onAdClicked(); }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
