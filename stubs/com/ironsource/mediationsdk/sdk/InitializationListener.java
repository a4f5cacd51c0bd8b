// Stand-in for the IronSource mediation SDK's init listener (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
