// Stand-in for the AlgoriX SDK (the real SDK ships only as an AAR).
package com.alxad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AlxAdSDK {
    public static final String VERSION = "stand-in";
    private static boolean debug;

    // Starts when token, sid and app id are all given; the result is posted to the callback.
    public static void init(Context context, String token, String sid, String appId, AlxSdkInitCallback callback) {
        boolean ok = context != null && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(appId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onInit(ok, ok ? "" : "token, sid or app id is empty"));
    }

    public static void setDebug(boolean isDebug) { debug = isDebug; }

    public static String getNetWorkVersion() { return VERSION; }
}
