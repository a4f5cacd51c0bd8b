// Stand-in for Google Play Billing's PurchasesUpdatedListener (the real library ships only as an AAR).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
