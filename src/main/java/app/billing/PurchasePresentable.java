/*
 * Billing event listener that can also be asked to present a purchase.
 */
package app.billing;

import app.common.service.BillingEventListener;

public interface PurchasePresentable extends BillingEventListener {

    void presentPurchase();
}
