/*
 * Consume-response listener that only logs the billing result's debug message; it ignores the
 * token and takes no action on failure.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import app.util2.Logger2;

public final class PurchaseResponseLogger implements ConsumeResponseListener {

    /**
     * One shared stateless instance serves every consume call.
     */
    public static final PurchaseResponseLogger INSTANCE = new PurchaseResponseLogger();

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String value) {
        Logger2.info("BillingManager", "resc: %s", billingResult.getDebugMessage());
    }
}
