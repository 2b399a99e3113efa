/*
 * Connects to Google Play Billing on demand and turns store results into callbacks on a
 * PurchaseListener. Every public request is wrapped as a Runnable and passed to runWhenConnected,
 * which runs it at once when connected or queues it in pendingRunnables and starts a connection.
 * onBillingSetupFinished then drains that queue. Purchases from queryPurchases or from
 * onPurchasesUpdated go through verifyPurchases, which keeps signed, non-pending ones.
 * acknowledgeNext then acknowledges them one at a time. The verification key is static and loaded
 * once, before the first connection.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.common.CommonUtilsKt;
import app.dialog.PermissionNames;
import app.lifecycle.LifecycleMonitor;
import app.service.ServiceLocator;
import app.util2.FileUtil;
import app.util2.Logger2;
import app.imageedit.TouchHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements BillingActions, PurchasePresentable, PurchasesUpdatedListener, BillingClientStateListener {
    private static final String TAG = "BillingManager";

    public Context context;
    /**
     * Set to null by destroy; onPurchasesUpdated checks for that and ignores late results.
     */
    public BillingClient billingClient;
    /**
     * Set true only by a successful setup callback and false on disconnect, so it decides whether
     * requests run now or wait in pendingRunnables.
     */
    public boolean connected;
    /**
     * A LinkedHashSet keeps tasks in arrival order and drops equal ones, so two KeyedTasks from
     * the same creation site with the same key queue once. The first one queued stays, and a later
     * duplicate, with its own listener, is discarded.
     */
    public Set<Runnable> pendingRunnables = new LinkedHashSet<>();
    /**
     * Static, so it is shared by all instances and decoded at most once after a successful read.
     */
    public static String publicKey;
    public final PurchaseListener listener;

    public interface PurchaseListener {
        void onPurchasesUpdated(Purchase item);
        void onPurchasesFailed(int result);
    }

    public BillingManager(final Context context, PurchaseListener listener) {
        this.context = context;
        this.listener = listener;

        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
    }

    /**
     * A null or empty list reports onPurchasesUpdated(null) straight away. Otherwise PENDING
     * purchases are skipped, and each other purchase is kept only if its original JSON and
     * signature pass verification against publicKey. An IOException during the check counts as a
     * failed check.
     */
    public final void verifyPurchases(List<Purchase> purchases) {
        Logger2.infoAndReport(TAG, "validPurchases, size=%s", CommonUtilsKt.listSize(purchases));

        if (purchases == null || purchases.isEmpty()) {
            listener.onPurchasesUpdated(null);
            return;
        }

        List<Purchase> needAckPurchases = new ArrayList<>();

        for (Purchase purchase : purchases) {
            Logger2.infoAndReport(TAG, "verify: item=%s", purchase.getSkus());

            if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                String original = purchase.getOriginalJson();
                String signature = purchase.getSignature();
                boolean valid = false;
                try {
                    valid = TouchHelper.verifyPurchase(publicKey, original, signature);
                } catch (IOException e) {
                    Logger2.reportError2(TAG, e, "verifyValidSignature exception");
                }

                if (valid) {
                    Logger2.infoAndReport(TAG, "verify success: item=%s", purchase.getSkus());
                    needAckPurchases.add(purchase);
                }
            }
        }

        Logger2.infoAndReport(TAG, "needAckPurchases: size=%s", needAckPurchases.size());

        acknowledgeNext(needAckPurchases);
    }

    /**
     * Consumes the list from the front. Each call handles one purchase, and an empty list ends
     * with onPurchasesUpdated(null). If the purchase is already acknowledged, it reports that
     * purchase and returns without touching the rest of the list. Otherwise it sends the
     * acknowledgement and hands the remaining list to PurchaseAckListener.
     */
    public final void acknowledgeNext(List<Purchase> needAckPurchases) {
        if (needAckPurchases.isEmpty()) {
            listener.onPurchasesUpdated(null);
            return;
        }

        Purchase purchase = needAckPurchases.remove(0);
        Logger2.infoAndReport(TAG, "ack: item=%s", purchase.getSkus());

        if (purchase.isAcknowledged()) {
            Logger2.infoAndReport(TAG, "ack success: item=%s", purchase.getSkus());
            listener.onPurchasesUpdated(purchase);
            return;
        }

        BillingClient client = billingClient;
        String token = purchase.getPurchaseToken();

        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
        client.acknowledgePurchase(params, new PurchaseAckListener(this, purchase, needAckPurchases));
    }

    /**
     * Equality uses the runtime class plus key. Two "qp" tasks from queryPurchases are equal, but
     * a "qp" task from another anonymous class would not be.
     */
    public abstract class KeyedTask implements Runnable {
        public String key;

        public KeyedTask(String key) {
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            KeyedTask that = (KeyedTask) o;
            return Objects.equals(key, that.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }
    }

    /**
     * If publicKey is still null, it is read and decoded first. When that read throws, the
     * runnable is neither run nor queued, and only an error is logged.
     */
    public final void runWhenConnected(Runnable runnable) {
        if (connected) {
            runnable.run();
            return;
        }

        if (publicKey == null) {
            BillingKeyProvider keyProvider = ServiceLocator.get(BillingKeyProvider.class);

            try {
                publicKey = CommonUtilsKt.decodeXorString(FileUtil.readBytes(keyProvider.getPublicSecret(context)), keyProvider.getPublicKey());
                connect(runnable);
            } catch (IOException e) {
                Logger2.reportError2(TAG, e, "init error");
            }
        } else {
            connect(runnable);
        }
    }

    /**
     * Each call while disconnected queues the runnable and issues another startConnection; the
     * deduplicating set keeps repeats of equal tasks out of the queue.
     */
    public final void connect(Runnable runnable) {
        Logger2.infoAndReport(TAG, "startServiceConnection");

        pendingRunnables.add(runnable);

        billingClient.startConnection(this);
    }

    /**
     * Does nothing unless the client reports ready, so an unready client is left in place and not
     * nulled.
     */
    public void destroy() {
        if (billingClient != null && billingClient.isReady()) {
            Logger2.infoAndReport(TAG, "onBillingServiceDestroyed");

            billingClient.endConnection();
            billingClient = null;
        }
    }

    @Override
    public void queryPurchases() {
        runWhenConnected(new KeyedTask("qp") {
            @Override
            public void run() {
                Logger2.infoAndReport(TAG, "bill query purchases");
                List<Purchase> purchaseList = new ArrayList<>();
                // Starts at 6, which is BillingResponseCode.ERROR, so if the in-app query returns
                // null, the verification at the end is skipped.
                int paid = 6;

                Purchase.PurchasesResult inapp = billingClient.queryPurchases("inapp");
                if (inapp != null) {
                    paid = inapp.getBillingResult().getResponseCode();
                    List<Purchase> list = inapp.getPurchasesList();
                    Logger2.infoAndReport(TAG, "bill query inapp, size=%s, code=%s", CommonUtilsKt.listSize(list), paid);
                    if (list != null && !list.isEmpty()) {
                        purchaseList.addAll(list);
                    }
                }

                // Subscriptions are queried only when the device supports them (response code 0,
                // OK), and their list is added only if that query also returns OK.
                BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
                if (result.getResponseCode() == 0) {
                    Purchase.PurchasesResult subs = billingClient.queryPurchases("subs");
                    Logger2.infoAndReport(TAG, "bill query subs, size=%s, code=%s", CommonUtilsKt.listSize(subs.getPurchasesList()), subs.getBillingResult().getResponseCode());
                    if (subs.getBillingResult().getResponseCode() == 0) {
                        List<Purchase> list = subs.getPurchasesList();
                        if (list != null) {
                            purchaseList.addAll(list);
                        }
                    }
                } else {
                    Logger2.infoAndReport(TAG, "bill query subs, not support");
                }

                // Verification depends on the in-app result alone. For example, with in-app OK and
                // subscriptions unsupported, only in-app purchases are verified. The connection is
                // checked again because it may have dropped while the queries ran.
                if (connected && billingClient != null && paid == 0) {
                    verifyPurchases(purchaseList);
                }
            }
        });
    }

    public void querySkuDetails(final String type, final String sku, final SkuDetailsResponseListener listener) {
        // The key includes the SKU, so pending lookups for different SKUs each stay in the queue.
        runWhenConnected(new KeyedTask("sd_" + sku) {
            @Override
            public void run() {
                List<String> skuId = Collections.singletonList(sku);

                List<String> skuIdList = new ArrayList<>(skuId);
                BillingClient client = billingClient;
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuIdList).setType(type).build();
                client.querySkuDetailsAsync(params, listener);
            }
        });
    }

    public void consumeAsync(final String productId) {
        PurchaseResponseLogger listener = PurchaseResponseLogger.INSTANCE;
        // Unlike querySkuDetails, this check runs on the caller's thread before anything is
        // queued.
        // The productId is passed as the request token.
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(productId).build();
        runWhenConnected(new KeyedTask("cs_" + productId) {
            @Override
            public void run() {
                BillingClient client = billingClient;
                ConsumeParams request = params;
                PurchaseResponseLogger listener = PurchaseResponseLogger.INSTANCE;
                client.consumeAsync(request, listener);
            }
        });
    }

    @Override
    public void initiatePurchaseFlow(Activity ac, SkuDetails skuDetails) {
        Logger2.infoAndReport(TAG, "initiatePurchaseFlow, item=%s", skuDetails);
        runWhenConnected(new LaunchBillingFlowTask(this, skuDetails, ac));
    }

    /**
     * Looks up each product that makes the app pro and starts the purchase flow for the ones the
     * store offers, on the screen in front.
     */
    @Override
    public void presentPurchase() {
        // Each name starts its own asynchronous lookup, and each non-empty result opens a purchase
        // flow for its first SkuDetails. If several names are offered, several flows are started.
        for (String sku : PermissionNames.ALL_NAMES) {
            querySkuDetails("inapp", sku, (result, skuDetailsList) -> {
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    initiatePurchaseFlow(ServiceLocator.get(LifecycleMonitor.class).getForegroundTopActivity(), skuDetailsList.get(0));
                }
            });
        }
    }

    /*
     * Query the purchase history for the given SKU type from Play Store
     */
    @Override
    public void queryPurchaseHistory(final String type, final PurchaseHistoryResponseListener listener) {
        Logger2.infoAndReport(TAG, "queryPurchaseHistory: skuType=%s", type);
        runWhenConnected(new QueryPurchasesTask(this, type, listener));
    }

    public void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.getResponseCode();
        Logger2.infoAndReport(TAG, "onBillingSetupFinished: result=%s", responseCode);

        // 0 is BillingResponseCode.OK. On any other code, connected stays false and queued tasks
        // stay queued until a later setup succeeds.
        if (responseCode == 0) {
            //The billing client is ready. You can query purchases here.
            connected = true;
            for (Iterator<Runnable> iterator = pendingRunnables.iterator(); iterator.hasNext();) {
                Runnable runnable = iterator.next();
                // Removing before running means a task is not kept in the queue after it has been
                // taken, even if it throws.
                iterator.remove();
                runnable.run();
            }
        }
    }

    public void onBillingServiceDisconnected() {
        Logger2.infoAndReport(TAG, "onBillingServiceDisconnected");
        // Only the flag is cleared. The next request goes through connect again and queues itself.
        connected = false;
    }

    public void onPurchasesUpdated(BillingResult result, List<Purchase> items) {
        if (!connected || billingClient == null) return;

        int responseCode = result.getResponseCode();
        Logger2.infoAndReport(TAG, "onPurchasesUpdated: result=%s, size=%s", responseCode, CommonUtilsKt.listSize(items));

        // OK goes to verification. 7 (ITEM_ALREADY_OWNED) re-reads owned purchases through
        // queryPurchases so they are verified the same way. Any other code is passed to
        // onPurchasesFailed unchanged.
        if (responseCode == 0) {
            verifyPurchases(items);
        } else if (responseCode == 7) {
            queryPurchases();
        } else {
            listener.onPurchasesFailed(responseCode);
        }
    }
}
