// Stand-in for the Adjust SDK's AdjustAttribution (the real SDK ships only as an AAR).
package com.adjust.sdk;

public class AdjustAttribution {
    public String campaign;
    public String creative;
    public String adid;
}
