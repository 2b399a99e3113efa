/*
 * Defers a purchase-history request until run is called. Run reads the manager's billing client
 * and wraps the caller's listener in a PurchaseHistoryCallback, so each response is logged before
 * it is delivered. It then starts the asynchronous history query for the stored SKU type.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

public final class QueryPurchasesTask implements Runnable {

    public final BillingManager manager;
    public final String skuType;
    public final PurchaseHistoryResponseListener listener;

    public QueryPurchasesTask(BillingManager manager, String skuType, PurchaseHistoryResponseListener listener) {
        this.manager = manager;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public final void run() {
        BillingManager manager = this.manager;
        String skuType = this.skuType;
        PurchaseHistoryResponseListener listener = this.listener;

        BillingClient billingClient = manager.billingClient;
        PurchaseHistoryCallback callback = new PurchaseHistoryCallback(skuType, listener);

        // Returns at once; the callback fires later from the billing client.
        billingClient.queryPurchaseHistoryAsync(skuType, callback);
    }
}
