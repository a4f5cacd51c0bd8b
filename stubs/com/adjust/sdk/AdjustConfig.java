// Stand-in for the Adjust SDK's AdjustConfig (the real SDK ships only as an AAR).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public final Context context;
    public final String appToken;
    public final String environment;
    public long[] appSecret;
    public LogLevel logLevel;
    public OnAttributionChangedListener onAttributionChangedListener;

    /**
     * No token or environment check, unlike Adjust.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        appSecret = new long[] {secretId, info1, info2, info3, info4};
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
