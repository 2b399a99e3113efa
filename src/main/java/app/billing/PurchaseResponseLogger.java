package app.billing;

import app.common.util.Logger2;

/**
 * A stateless listener shared through INSTANCE. It only logs the result's b message and ignores
 * value.
 */
public final class PurchaseResponseLogger implements e.c.a.a.h_2 {

    public static final PurchaseResponseLogger INSTANCE = new PurchaseResponseLogger();

    @Override
    public final void a(e.c.a.a.f_2 billingResult, String value) {
        Logger2.info("resc: %s", billingResult.b);
    }
}
