// Stand-in for the IronSource SDK's SupersonicConfig (the real SDK ships only as an AAR).
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig instance = new SupersonicConfig();
    private boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() { return instance; }

    public void setClientSideCallbacks(boolean clientSideCallbacks) { this.clientSideCallbacks = clientSideCallbacks; }
}
