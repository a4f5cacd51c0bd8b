// Stand-in for the IronSource AdQuality SDK's config (the real SDK ships only as an AAR).
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityConfig {
    final boolean testMode;
    final ISAdQualityInitListener listener;

    ISAdQualityConfig(boolean testMode, ISAdQualityInitListener listener) { this.testMode = testMode; this.listener = listener; }

    public static class Builder {
        private boolean testMode;
        private ISAdQualityInitListener listener;

        public Builder setTestMode(boolean testMode) { this.testMode = testMode; return this; }

        public Builder setAdQualityInitListener(ISAdQualityInitListener listener) { this.listener = listener; return this; }

        public ISAdQualityConfig build() { return new ISAdQualityConfig(testMode, listener); }
    }
}
