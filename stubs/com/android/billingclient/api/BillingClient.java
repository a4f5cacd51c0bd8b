// Stand-in for Google Play Billing's BillingClient (the real library ships only as an AAR).
// It answers unpaid: products come back from the ids asked for, no purchases are owned, and a billing
// flow ends with USER_CANCELED unless a test's own recordPurchase call put a purchase for that product.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final List<Purchase> RECORDED = new ArrayList<>();

    /** For tests: the next billing flow for this purchase's product ends with it bought. */
    public static void recordPurchase(Purchase purchase) {
        RECORDED.add(purchase);
    }

    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private BillingResult result(int code) {
        return new BillingResult(connected ? code : BillingResponseCode.SERVICE_DISCONNECTED, "");
    }

    /**
     * Connects at once and never calls onBillingServiceDisconnected, whereas Play Billing binds to
     * the Play Store service asynchronously and the connection can drop.
     */
    public void startConnection(BillingClientStateListener l) {
        connected = true;
        post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            if (connected) list.add(new ProductDetails(p.productId, p.productType));
        }
        BillingResult r = result(BillingResponseCode.OK);
        post(() -> l.onProductDetailsResponse(r, list));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        BillingResult r = result(BillingResponseCode.OK);
        post(() -> l.onQueryPurchasesResponse(r, new ArrayList<>()));
    }

    /**
     * No purchase screen appears. The answer comes from the last recorded purchase for the first
     * product, and that purchase is then removed, so each recording serves one flow.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        String id = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase bought = null;
        for (Purchase p : RECORDED) {
            if (p.getProducts().contains(id)) bought = p;
        }
        RECORDED.remove(bought);
        List<Purchase> list = bought == null ? null : Collections.singletonList(bought);
        BillingResult r = result(bought == null ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
        post(() -> listener.onPurchasesUpdated(r, list));
        return result(BillingResponseCode.OK);
    }

    /**
     * Answers OK for any token while connected, whereas Play Billing checks the token against the
     * user's purchases.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        BillingResult r = result(BillingResponseCode.OK);
        post(() -> l.onConsumeResponse(r, params.purchaseToken));
    }

    /**
     * Like consumeAsync, this acknowledges any token without checking it.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        BillingResult r = result(BillingResponseCode.OK);
        post(() -> l.onAcknowledgePurchaseResponse(r));
    }
}
