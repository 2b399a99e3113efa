/*
 * Stand-in for the Play Billing library (4.0.0 API), which this build deliberately does not include.
 * There is no store: it answers that nothing is purchased. A purchase exists only when a test itself
 * calls StandInBillingClient.purchaseForTest(...).
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client behind BillingClient. It connects at once (OK) and answers from a purchase list that
 * starts empty; only a test's own purchaseForTest call adds to it. Async answers come on the main
 * looper, like the library's.
 */
public final class StandInBillingClient extends BillingClient {
    private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2, CLOSED = 3;

    /** Owned purchases by sku type ("inapp", "subs"); changed only by the test hooks below. */
    private static final Map<String, List<Purchase>> OWNED = new HashMap<>();
    private static final List<StandInBillingClient> CONNECTED_CLIENTS = new CopyOnWriteArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int state = DISCONNECTED;

    StandInBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * Test hook: the user bought this item. It is owned from now on, and every connected client's
     * PurchasesUpdatedListener hears of it.
     */
    public static void purchaseForTest(String skuType, Purchase purchase) {
        synchronized (OWNED) {
            OWNED.computeIfAbsent(skuType, type -> new ArrayList<>()).add(purchase);
        }
        List<Purchase> update = new ArrayList<>();
        update.add(purchase);
        for (StandInBillingClient client : CONNECTED_CLIENTS) {
            client.post(() -> client.purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), update));
        }
    }

    /** Test hook: forget every purchase, so nothing is owned again. */
    public static void resetForTest() {
        synchronized (OWNED) {
            OWNED.clear();
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static List<Purchase> owned(String skuType) {
        synchronized (OWNED) {
            List<Purchase> list = OWNED.get(skuType);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    private static Purchase ownedByToken(String token, boolean remove) {
        synchronized (OWNED) {
            for (List<Purchase> list : OWNED.values()) {
                for (Iterator<Purchase> it = list.iterator(); it.hasNext(); ) {
                    Purchase purchase = it.next();
                    if (purchase.getPurchaseToken().equals(token)) {
                        if (remove) {
                            it.remove();
                        }
                        return purchase;
                    }
                }
            }
        }
        return null;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public boolean isReady() {
        return state == CONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (state == CONNECTED) {
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        } else if (state == CONNECTING) {
            listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "Client is already in the process of connecting to billing service."));
        } else if (state == CLOSED) {
            listener.onBillingSetupFinished(disconnected());
        } else {
            state = CONNECTING;
            // Connects without any service: the post only moves the state to connected and answers
            // OK, where the library first binds to the Play Store service.
            post(() -> {
                if (state != CONNECTING) {
                    return;
                }
                state = CONNECTED;
                CONNECTED_CLIENTS.add(this);
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            });
        }
    }

    @Override
    public void endConnection() {
        state = CLOSED;
        CONNECTED_CLIENTS.remove(this);
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return disconnected();
        }
        // A fixed answer instead of asking the store: only subscriptions count as supported.
        return FeatureType.SUBSCRIPTIONS.equals(feature)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support the feature.");
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), owned(skuType));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onPurchaseHistoryResponse(disconnected(), null));
            return;
        }
        // History is rebuilt from the purchases owned now, so a consumed purchase drops out of it,
        // while the library's history keeps the most recent purchase of each SKU even after it is
        // consumed.
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : owned(skuType)) {
            try {
                records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    /** There is no catalog: every query finds no product. */
    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        BillingResult answer = isReady() ? result(BillingResponseCode.OK, "") : disconnected();
        List<SkuDetails> found = isReady() ? new ArrayList<>() : null;
        post(() -> listener.onSkuDetailsResponse(answer, found));
    }

    /** There is no catalog to buy from: the flow fails at once and the purchases listener hears so. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult answer = isReady()
                ? result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is unavailable for purchase.")
                : disconnected();
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(answer, null));
        return answer;
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult answer;
        if (!isReady()) {
            answer = disconnected();
        } else if (ownedByToken(params.purchaseToken, false) == null) {
            answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        } else {
            // Acknowledging changes nothing stored here, so later queries still report the
            // acknowledged value from the purchase's own JSON, unlike the library, where an
            // acknowledged purchase then reads as acknowledged.
            answer = result(BillingResponseCode.OK, "");
        }
        post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult answer;
        if (!isReady()) {
            answer = disconnected();
        } else if (ownedByToken(params.purchaseToken, true) == null) {
            answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        } else {
            answer = result(BillingResponseCode.OK, "");
        }
        post(() -> listener.onConsumeResponse(answer, params.purchaseToken));
    }
}
