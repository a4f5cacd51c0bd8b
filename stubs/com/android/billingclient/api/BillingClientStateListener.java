// Stand-in for Google Play Billing's BillingClientStateListener (the real library ships only as an AAR).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
