/*
 * Stand-in for the Play Billing library (4.0.0 API), which this build deliberately does not include.
 * There is no store: it answers that nothing is purchased. A purchase exists only when a test itself
 * calls StandInBillingClient.purchaseForTest(...).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's details as JSON. The stand-in has no catalog, so it never produces one itself. */
public class SkuDetails {
    private final String originalJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        new JSONObject(jsonSkuDetails);
        this.originalJson = jsonSkuDetails;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
