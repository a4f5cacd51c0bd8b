// Stand-in for the AppLovin SDK (the real SDK ships only as an AAR); the mediation debugger is not rebuilt.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    // How often the debugger was asked for; nothing is started.
    public int mediationDebuggerRequests;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void showMediationDebugger() { mediationDebuggerRequests++; }
}
