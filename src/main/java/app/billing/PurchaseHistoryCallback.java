package app.billing;

import app.common.CommonUtilsKt;
import app.common.util.Logger2;

import java.util.List;

public final class PurchaseHistoryCallback implements e.c.a.a.i_2 {

    public final String skuType;
    public final e.c.a.a.i_2 listener;

    public PurchaseHistoryCallback(String skuType, e.c.a.a.i_2 listener) {
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public final void a(e.c.a.a.f_2 result, List list) {
        String skuType = this.skuType;
        e.c.a.a.i_2 listener = this.listener;
        // Every result is logged before forwarding, including failures. On the not-ready path of
        // QueryPurchasesTask the list is null.
        Logger2.infoAndReport("BillingManager", "queryPurchaseHistory success: skuType=%s, result=%s, size=%s", skuType, result, CommonUtilsKt.listSize(list));

        ((PurchaseHistoryCallback) listener).a(result, list);
    }
}
