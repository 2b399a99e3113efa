/*
 * Defers starting a Play Billing purchase screen until run is called. The task captures the
 * manager, the product details and the activity when it is built. When run, it builds flow
 * parameters from the product details and launches them on the manager's billing client.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.Objects;

public final class LaunchBillingFlowTask implements Runnable {

    public final BillingManager manager;
    public final SkuDetails skuDetails;
    public final Activity activity;

    public LaunchBillingFlowTask(BillingManager manager, SkuDetails skuDetails, Activity activity) {
        this.manager = manager;
        this.skuDetails = skuDetails;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = this.manager;
        SkuDetails skuDetails = this.skuDetails;
        Activity activity = this.activity;

        // Fails with NullPointerException if no manager was supplied, before any flow parameters
        // are built.
        Objects.requireNonNull(manager);
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        manager.billingClient.launchBillingFlow(activity, flowParams);
    }
}
