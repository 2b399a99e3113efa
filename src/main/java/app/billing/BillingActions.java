/*
 * Declares the billing requests a caller can make on top of billing event callbacks: launching a
 * purchase flow, querying purchases and querying purchase history.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;

import app.common.service.BillingEventListener;

public interface BillingActions extends BillingEventListener {

    void initiatePurchaseFlow(Activity activity, SkuDetails skuDetails);

    void queryPurchaseHistory(String skuType, PurchaseHistoryResponseListener callback);

    void queryPurchases();
}
