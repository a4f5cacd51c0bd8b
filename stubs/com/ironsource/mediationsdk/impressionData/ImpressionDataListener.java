// Stand-in for the IronSource mediation SDK's impression data listener (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
