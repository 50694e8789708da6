// Stand-in for Google Play Billing 3.x (com.android.billingclient.api) in this project,
// written from the app's calls, not from the library.

package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {

    private final String signature;
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getSignature() {
        return signature;
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }
}
