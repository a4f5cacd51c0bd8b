// Stand-in for the IronSource mediation SDK's impression data (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk.impressionData;

// Only the ad unit is known here: no network, instance or revenue is reported.
public class ImpressionData {
    private final String adUnit;

    public ImpressionData(String adUnit) { this.adUnit = adUnit; }

    public String getAdUnit() { return adUnit; }

    public String getInstanceName() { return null; }

    public String getAdNetwork() { return null; }

    public Double getRevenue() { return null; }
}
