/*
 * Handles the Play Billing reply to acknowledging one purchase. On response code 0 (OK), the
 * manager's listener is told about the purchase and the success is logged. On any other code, the
 * SKUs and debug message are logged and the stored list is handed to the manager's
 * acknowledgeNext.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.util2.Logger2;

import java.util.List;
import java.util.Objects;

public final class PurchaseAckListener implements AcknowledgePurchaseResponseListener {

    public final BillingManager manager;
    public final Purchase purchase;
    /**
     * Read only on failure, when it is passed back to acknowledgeNext; a successful
     * acknowledgement ignores it.
     */
    public final List purchases;

    public PurchaseAckListener(BillingManager manager, Purchase purchase, List purchases) {
        this.manager = manager;
        this.purchase = purchase;
        this.purchases = purchases;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        BillingManager billingManager = this.manager;
        Purchase purchase = this.purchase;
        List list = this.purchases;

        Objects.requireNonNull(billingManager);
        // Only code 0 counts as success, so every other response code, including transient ones,
        // takes the error branch.
        if (result.getResponseCode() == 0) {
            billingManager.listener.onPurchasesUpdated(purchase);
            Logger2.infoAndReport("BillingManager", "bill ack suss: item=%s", purchase.getSkus());
        } else {
            Logger2.infoAndReport("BillingManager", "bill ack error: item=%s, msg=%s", purchase.getSkus(), result.getDebugMessage());
            billingManager.acknowledgeNext(list);
        }
    }
}
