// Stand-in for Google Play Billing's ProductDetails (the real library ships only as an AAR).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    /** The stand-in has no store listing: the title is the id. */
    public String getTitle() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        // Offer token is the product id; Play's are opaque strings.
        return BillingClient.ProductType.SUBS.equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails(productId)) : null;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
