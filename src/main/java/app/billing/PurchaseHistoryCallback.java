/*
 * Wraps a purchase-history listener. Each history response is first logged with the queried SKU
 * type, the result and the list size, then forwarded unchanged to the wrapped listener.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import app.common.CommonUtilsKt;
import app.util2.Logger2;

import java.util.List;

public final class PurchaseHistoryCallback implements PurchaseHistoryResponseListener {

    public final String skuType;
    public final PurchaseHistoryResponseListener listener;

    public PurchaseHistoryCallback(String skuType, PurchaseHistoryResponseListener listener) {
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public final void onPurchaseHistoryResponse(BillingResult result, List list) {
        String skuType = this.skuType;
        PurchaseHistoryResponseListener listener = this.listener;
        Logger2.infoAndReport("BillingManager", "queryPurchaseHistory success: skuType=%s, result=%s, size=%s", skuType, result, CommonUtilsKt.listSize(list));

        // Forwarding happens whatever the response code, so the wrapped listener must check the
        // result itself.
        listener.onPurchaseHistoryResponse(result, list);
    }
}
