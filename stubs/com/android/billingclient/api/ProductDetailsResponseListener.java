// Stand-in for Google Play Billing's ProductDetailsResponseListener (the real library ships only as an AAR).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
