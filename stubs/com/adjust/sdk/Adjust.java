// Stand-in for the Adjust SDK's entry point (the real SDK ships only as an AAR); no attribution server here.
package com.adjust.sdk;

public final class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /** Null until a test's own call to setAttribution. */
    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /** For tests: an attribution arrives, and the started config's listener hears it. */
    public static void setAttribution(AdjustAttribution value) {
        attribution = value;
        if (value != null && config != null && config.onAttributionChangedListener != null) {
            config.onAttributionChangedListener.onAttributionChanged(value);
        }
    }

    /**
     * Empty; Adjust tracks sessions here.
     */
    public static void onResume() {
    }

    public static void onPause() {
    }
}
