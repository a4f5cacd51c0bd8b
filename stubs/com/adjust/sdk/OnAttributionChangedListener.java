// Stand-in for the Adjust SDK's OnAttributionChangedListener (the real SDK ships only as an AAR).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
