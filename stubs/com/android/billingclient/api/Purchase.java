// Stand-in for Google Play Billing's Purchase (the real library ships only as an AAR).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public List<String> getProducts() {
        // Reads only the single productId key; Play Billing's Purchase also reads a productIds
        // array for multi-product purchases.
        return Collections.singletonList(json.optString("productId"));
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }
}
