// Stand-in for the IronSource mediation SDK's custom-adapter init listener (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface NetworkInitializationListener {
    void onInitSuccess();
    void onInitFailed(int errorCode, String errorMessage);
}
