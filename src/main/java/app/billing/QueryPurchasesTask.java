package app.billing;

import e.c.a.a.c0;
import e.c.a.a.l;
import e.c.a.a.r;

import java.util.concurrent.Future;

/**
 * Queries purchase history for one sku type and reports through a PurchaseHistoryCallback that
 * wraps the given listener.
 */
public final class QueryPurchasesTask implements Runnable {

    public final BillingManager manager;
    public final String skuType;
    public final e.c.a.a.i_2 listener;

    public QueryPurchasesTask(BillingManager manager, String skuType, e.c.a.a.i_2 listener) {
        this.manager = manager;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public final void run() {
        BillingManager manager = this.manager;
        String skuType = this.skuType;
        e.c.a.a.i_2 listener = this.listener;

        e.c.a.a.b_2 billingClient = manager.billingClient;
        PurchaseHistoryCallback callback = new PurchaseHistoryCallback(skuType, listener);

        e.c.a.a.c_2 client = (e.c.a.a.c_2) billingClient;
        // If b() reports the client is not ready, the callback gets r.m with a null list and no
        // work is queued.
        if (!client.b()) {
            callback.a(r.m, null);
            return;
        }

        // The query runs with a 30000 ms (30 s) limit.
        Future future = client.g(new l(client, skuType, callback),
                30000L,
                new c0(callback),
                client.d());
        // A null future means nothing was scheduled, so the callback still gets one answer,
        // carrying client.f().
        if (future == null) {
            callback.a(client.f(), null);
        }
    }
}
