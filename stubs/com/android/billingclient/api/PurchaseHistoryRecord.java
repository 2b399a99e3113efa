/*
 * Stand-in for the Play Billing library (4.0.0 API), which this build deliberately does not include.
 * There is no store: it answers that nothing is purchased. A purchase exists only when a test itself
 * calls StandInBillingClient.purchaseForTest(...).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One entry of the purchase history, kept as its JSON and signature. */
public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }
}
