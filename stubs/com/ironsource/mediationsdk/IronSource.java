// Stand-in for the IronSource mediation SDK's entry point (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import java.util.ArrayList;
import java.util.List;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static boolean initialized;
    private static boolean interstitialReady;
    private static boolean rewardedAvailable;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedListener;
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();

    private IronSource() {}

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    // Completes (posted) for a non-empty app key; an empty key never initializes.
    public static void init(Activity activity, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        if (appKey == null || appKey.isEmpty()) return;
        post(() -> { initialized = true; if (listener != null) listener.onInitializationComplete(); });
    }

    /**
     * The id is ignored in this stub, unlike the SDK, which keeps it for the session.
     */
    public static void setUserId(String userId) {}

    // A device without Play services has no advertising id.
    public static String getAdvertiserId(Context context) { return ""; }

    public static void addImpressionDataListener(ImpressionDataListener listener) { impressionListeners.add(listener); }

    /**
     * This call does nothing in this stub, unlike the SDK, which uses the flag to watch
     * connectivity.
     */
    public static void shouldTrackNetworkState(Context context, boolean track) {}

    private static Activity resumed;

    public static void onResume(Activity activity) { resumed = activity; }

    public static void onPause(Activity activity) { resumed = null; }

    // For tests: the activity last resumed and not yet paused.
    public static Activity getResumedActivity() { return resumed; }

    static IronSourceError notInitialized() { return initialized ? null : new IronSourceError(508, "IronSource is not initialized"); }

    static void impression(AD_UNIT unit) {
        ImpressionData data = new ImpressionData(unit.name().toLowerCase());
        for (ImpressionDataListener l : new ArrayList<>(impressionListeners)) l.onImpressionSuccess(data);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout layout) {
        post(() -> {
            if (layout.destroyed || layout.listener == null) return;
            IronSourceError error = notInitialized();
            if (error != null) { layout.listener.onBannerAdLoadFailed(error); return; }
            layout.listener.onBannerAdLoaded();
            impression(AD_UNIT.BANNER);
        });
    }

    public static void destroyBanner(IronSourceBannerLayout layout) { layout.destroyed = true; }

    public static void setInterstitialListener(InterstitialListener listener) { interstitialListener = listener; }

    /**
     * No network is contacted in this stub: the load fills whenever init has completed. The SDK
     * requests ads from mediated networks and can report no fill.
     */
    public static void loadInterstitial() {
        post(() -> {
            IronSourceError error = notInitialized();
            interstitialReady = error == null;
            if (interstitialListener == null) return;
            if (error != null) interstitialListener.onInterstitialAdLoadFailed(error);
            else interstitialListener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() { return interstitialReady; }

    public static void showInterstitial() {
        boolean filled = interstitialReady;
        interstitialReady = false;
        post(() -> {
            InterstitialListener l = interstitialListener;
            if (l == null) return;
            if (!filled) { l.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show")); return; }
            l.onInterstitialAdOpened();
            l.onInterstitialAdShowSucceeded();
            impression(AD_UNIT.INTERSTITIAL);
            l.onInterstitialAdClosed();
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) { rewardedListener = listener; }

    // RewardedVideoListener has no load-failed callback: a failed load reports availability false.
    public static void loadRewardedVideo() {
        post(() -> {
            rewardedAvailable = notInitialized() == null;
            if (rewardedListener != null) rewardedListener.onRewardedVideoAvailabilityChanged(rewardedAvailable);
        });
    }

    public static boolean isRewardedVideoAvailable() { return rewardedAvailable; }

    /**
     * This stub plays no video. It fires the open, start, end, reward and close callbacks in one
     * posted run, with an empty Placement. In the SDK, these follow actual playback.
     */
    public static void showRewardedVideo() {
        boolean filled = rewardedAvailable;
        rewardedAvailable = false;
        post(() -> {
            RewardedVideoListener l = rewardedListener;
            if (l == null) return;
            if (!filled) { l.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show")); return; }
            l.onRewardedVideoAdOpened();
            impression(AD_UNIT.REWARDED_VIDEO);
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdEnded();
            l.onRewardedVideoAdRewarded(new Placement());
            l.onRewardedVideoAdClosed();
        });
    }
}
