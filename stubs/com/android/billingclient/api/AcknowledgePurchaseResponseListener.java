// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (the real library ships only as an AAR).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
