package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import app.common.CommonUtilsKt;
import app.common.di.ServiceLocator;
import app.util2.FileUtil;
import app.common.util.Logger2;
import app.imageedit.TouchHelper;

import e.c.a.a.b0;
import e.c.a.a.d0;
import e.c.a.a.j_2;
import e.c.a.a.k;
import e.c.a.a.p;
import e.c.a.a.r;
import e.c.a.a.s;
import e.c.a.a.u;
import e.c.a.a.x;
import e.c.a.a.z;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements BillingActions, j_2, e.c.a.a.d_2 {
    private static final String TAG = "BillingManager";

    public Context context;
    public e.c.a.a.b_2 billingClient;
    public boolean connected;
    public Set<Runnable> pendingRunnables = new LinkedHashSet<>();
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
        // The billing client is created once per manager and is never recreated here, so after
        // destroy() this instance cannot be reused.
        billingClient = new e.c.a.a.c_2(null, true, context, this);
    }

    public final void verifyPurchases(List<Purchase> purchases) {
        Logger2.infoAndReport(TAG, "validPurchases, size=%s", CommonUtilsKt.listSize(purchases));

        if (purchases == null || purchases.isEmpty()) {
            listener.onPurchasesUpdated(null);
            return;
        }

        List<Purchase> needAckPurchases = new ArrayList<>();

        for (Purchase purchase : purchases) {
            Logger2.infoAndReport(TAG, "verify: item=%s", purchase.a());

            // A missing purchaseState defaults to 1, so such purchases are still checked; only
            // state 4 is skipped.
            if (purchase.c.optInt("purchaseState", 1) != 4) {
                String original = purchase.a;
                String signature = purchase.b;
                boolean valid = false;
                // A signature check that throws counts as invalid. Invalid purchases are neither
                // acknowledged nor reported.
                try {
                    valid = TouchHelper.verifyValidSignature(publicKey, original, signature);
                } catch (IOException e) {
                    Logger2.reportError2(TAG, e, "verifyValidSignature exception");
                }

                if (valid) {
                    Logger2.infoAndReport(TAG, "verify success: item=%s", purchase.a());
                    needAckPurchases.add(purchase);
                }
            }
        }

        Logger2.infoAndReport(TAG, "needAckPurchases: size=%s", needAckPurchases.size());

        acknowledgeNext(needAckPurchases);
    }

    public final void acknowledgeNext(List<Purchase> needAckPurchases) {
        // Reached both when nothing passed verification and when the list has been drained; either
        // way the listener receives null.
        if (needAckPurchases.isEmpty()) {
            listener.onPurchasesUpdated(null);
            return;
        }

        // Consumes the list from the front. The shortened list goes to PurchaseAckListener
        // together with the purchase being acknowledged.
        Purchase purchase = needAckPurchases.remove(0);
        Logger2.infoAndReport(TAG, "ack: item=%s", purchase.a());

        // A missing "acknowledged" field counts as already acknowledged, so no acknowledge request
        // is sent for it.
        if (purchase.c.optBoolean("acknowledged", true)) {
            Logger2.infoAndReport(TAG, "ack success: item=%s", purchase.a());
            listener.onPurchasesUpdated(purchase);
            return;
        }

        e.c.a.a.b_2 client = billingClient;
        JSONObject json = purchase.c;
        // "token" takes precedence, and "purchaseToken" is the fallback.
        String token = json.optString("token", json.optString("purchaseToken"));
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        e.c.a.a.a params = new e.c.a.a.a();
        params.a = token;
        client.a(params, new PurchaseAckListener(this, purchase, needAckPurchases));
    }

    /**
     * Equality uses the concrete class and the key. This lets pendingRunnables drop a repeated
     * request while disconnected: two queryPurchases() calls before setup leave one "qp" task
     * queued. Tasks from different call sites are never equal, even with the same key.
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

    public final void runWhenConnected(Runnable runnable) {
        if (connected) {
            runnable.run();
            return;
        }

        // publicKey is static and loaded lazily. If reading it throws, the runnable is dropped and
        // publicKey stays null, so the next call tries again.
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

    public final void connect(Runnable runnable) {
        Logger2.infoAndReport(TAG, "startServiceConnection");

        // Queued before any setup result arrives, because the branches below can call
        // onBillingSetupFinished synchronously.
        pendingRunnables.add(runnable);

        // Bind to the Play Store billing service unless already connected, connecting or closed
        e.c.a.a.c_2 client = (e.c.a.a.c_2) billingClient;
        // For the already-valid, connecting and closed states, the result is delivered right away.
        // Queued runnables run only if its code is 0; otherwise they stay queued.
        if (client.b()) {
            e.i.b.d.i.h.a.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            onBillingSetupFinished(r.l);
        } else if (client.a_4 == 1) {
            e.i.b.d.i.h.a.f("BillingClient", "Client is already in the process of connecting to billing service.");
            onBillingSetupFinished(r.d);
        } else if (client.a_4 == 3) {
            e.i.b.d.i.h.a.f("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            onBillingSetupFinished(r.m);
        } else {
            // Marks the client as connecting before the bind, so a second connect() in the
            // meantime takes the branch above instead of binding twice.
            client.a_4 = 1;
            u broadcastManager = client.d;
            e.c.a.a.t receiver = broadcastManager.b;
            Context receiverContext = broadcastManager.a_4;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The flag ensures the receiver is registered only once per client.
            if (!receiver.b) {
                receiverContext.registerReceiver(receiver.c.b, filter);
                receiver.b = true;
            }
            e.i.b.d.i.h.a.e("BillingClient", "Starting in-app billing setup.");
            client.g = new p(client, this);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first matching service is considered, and it must belong to
            // com.android.vending.
            List<ResolveInfo> services = client.e_4.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName component = new ComponentName(packageName, name);
                        Intent explicitIntent = new Intent(intent);
                        explicitIntent.setComponent(component);
                        explicitIntent.putExtra("playBillingLibraryVersion", client.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE.
                        if (client.e_4.bindService(explicitIntent, client.g, 1)) {
                            e.i.b.d.i.h.a.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        e.i.b.d.i.h.a.f("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        e.i.b.d.i.h.a.f("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // Resets the state so a later connect() can try to bind again.
            client.a_4 = 0;
            e.i.b.d.i.h.a.e("BillingClient", "Billing service unavailable on device.");
            onBillingSetupFinished(r.c);
        }
    }

    public void destroy() {
        // Teardown runs only while the client reports a valid connection.
        if (billingClient != null && billingClient.b()) {
            Logger2.infoAndReport(TAG, "onBillingServiceDestroyed");

            e.c.a.a.c_2 client = (e.c.a.a.c_2) billingClient;
            try {
                client.d.a();
                if (client.g != null) {
                    p connection = client.g;
                    synchronized (connection.n) {
                        connection.p = null;
                        connection.o = true;
                    }
                }
                if (client.g != null && client.f != null) {
                    e.i.b.d.i.h.a.e("BillingClient", "Unbinding from service.");
                    client.e_4.unbindService(client.g);
                    client.g = null;
                }
                client.f = null;
                ExecutorService executor = client.t;
                if (executor != null) {
                    executor.shutdownNow();
                    client.t = null;
                }
            } catch (Exception ex) {
                String error = String.valueOf(ex);
                e.i.b.d.i.h.a.f("BillingClient", "There was an exception while ending connection: " + error);
            } finally {
                // Set in finally so the client ends up closed even if teardown throws.
                client.a_4 = 3;
            }
            // Cleared so onPurchasesUpdated and queryPurchases stop acting after destroy.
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
                // Starts as a non-zero code, so verification runs only when the inapp query
                // actually returned code 0. A failed subs query does not block it.
                int paid = 6;

                Purchase.a inapp = billingClient.c("inapp");
                if (inapp != null) {
                    paid = inapp.b.a;
                    List<Purchase> list = inapp.a;
                    Logger2.infoAndReport(TAG, "bill query inapp, size=%s, code=%s", CommonUtilsKt.listSize(list), paid);
                    if (list != null && !list.isEmpty()) {
                        purchaseList.addAll(list);
                    }
                }

                e.c.a.a.f_2 result = ((e.c.a.a.c_2) billingClient).b() ? ((e.c.a.a.c_2) billingClient).h ? r.l : r.h : r.m;
                // Subscriptions are queried only when this check yields code 0.
                if (result.a == 0) {
                    Purchase.a subs = billingClient.c("subs");
                    Logger2.infoAndReport(TAG, "bill query subs, size=%s, code=%s", CommonUtilsKt.listSize(subs.a), subs.b.a);
                    if (subs.b.a == 0) {
                        List<Purchase> list = subs.a;
                        if (list != null) {
                            purchaseList.addAll(list);
                        }
                    }
                } else {
                    Logger2.infoAndReport(TAG, "bill query subs, not support");
                }

                // Skips verification if the connection dropped or the manager was destroyed while
                // querying.
                if (connected && billingClient != null && paid == 0) {
                    verifyPurchases(purchaseList);
                }
            }
        });
    }

    public void querySkuDetails(final String type, final String sku, final k listener) {
        // The key includes the SKU, so only repeated requests for the same SKU are merged while
        // disconnected.
        runWhenConnected(new KeyedTask("sd_" + sku) {
            @Override
            public void run() {
                List<String> skuId = Collections.singletonList(sku);

                List<String> skuIdList = new ArrayList<>(skuId);
                List<s> skuList = new ArrayList<>();
                e.c.a.a.b_2 client = billingClient;
                // This check runs inside the task, possibly within the onBillingSetupFinished
                // loop, so the exception surfaces there rather than to the caller.
                if (type == null) {
                    throw new IllegalArgumentException("SKU type must be set");
                }

                e.c.a.a.c_2 client1 = (e.c.a.a.c_2) client;
                if (!client1.b()) {
                    listener.a(r.m, null);
                    return;
                }
                if (TextUtils.isEmpty(type)) {
                    e.i.b.d.i.h.a.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    listener.a(r.f, null);
                    return;
                }

                for (String s : skuIdList) {
                    if (TextUtils.isEmpty(s)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }

                    skuList.add(new s(s));
                }

                Future<?> result = (Future<?>) client1.g(new z(client1, type, skuList, listener), 30000L, new d0(listener), client1.d());
                if (result == null) {
                    listener.a(client1.f(), null);
                }
            }
        });
    }

    public void consumeAsync(final String productId) {
        PurchaseResponseLogger listener = PurchaseResponseLogger.INSTANCE;
        // Unlike querySkuDetails, this check runs on the caller's thread before anything is
        // queued.
        if (productId == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        e.c.a.a.g_2 params = new e.c.a.a.g_2();
        // The productId is passed as the request token.
        params.a = productId;
        runWhenConnected(new KeyedTask("cs_" + productId) {
            @Override
            public void run() {
                e.c.a.a.b_2 client = billingClient;
                e.c.a.a.g_2 request = params;
                PurchaseResponseLogger listener = PurchaseResponseLogger.INSTANCE;
                e.c.a.a.c_2 client1 = (e.c.a.a.c_2) client;
                if (!client1.b()) {
                    listener.a(r.m, request.a);
                } else {
                    Future<?> result = (Future<?>) client1.g(new x(client1, request, listener), 30000L, new b0(listener, request), client1.d());
                    if (result == null) {
                        listener.a(client1.f(), request.a);
                    }
                }
            }
        });
    }

    @Override
    public void initiatePurchaseFlow(Activity ac, SkuDetails skuDetails) {
        Logger2.infoAndReport(TAG, "initiatePurchaseFlow, item=%s", skuDetails);
        runWhenConnected(new LaunchBillingFlowTask(this, skuDetails, ac));
    }

    /*
     * Query the purchase history for the given SKU type from Play Store
     */
    @Override
    public void queryPurchaseHistory(final String type, final e.c.a.a.i_2 listener) {
        Logger2.infoAndReport(TAG, "queryPurchaseHistory: skuType=%s", type);
        runWhenConnected(new QueryPurchasesTask(this, type, listener));
    }

    public void onBillingSetupFinished(e.c.a.a.f_2 result) {
        int responseCode = result.a;
        Logger2.infoAndReport(TAG, "onBillingSetupFinished: result=%s", responseCode);

        // On any other code, connected is unchanged and the queued runnables wait for the next
        // connect().
        if (responseCode == 0) {
            //The billing client is ready. You can query purchases here.
            connected = true;
            for (Iterator<Runnable> iterator = pendingRunnables.iterator(); iterator.hasNext();) {
                Runnable runnable = iterator.next();
                // Each runnable is removed before it runs. Since connected is already true, a
                // runnable that calls runWhenConnected runs directly instead of adding to the set
                // during iteration.
                iterator.remove();
                runnable.run();
            }
        }
    }

    public void onBillingServiceDisconnected() {
        Logger2.infoAndReport(TAG, "onBillingServiceDisconnected");
        // Only the flag is cleared. The next runWhenConnected call reconnects.
        connected = false;
    }

    public void onPurchasesUpdated(e.c.a.a.f_2 result, List<Purchase> items) {
        // Updates that arrive while disconnected or after destroy are dropped without notifying
        // the listener.
        if (!connected || billingClient == null) return;

        int responseCode = result.a;
        Logger2.infoAndReport(TAG, "onPurchasesUpdated: result=%s, size=%s", responseCode, CommonUtilsKt.listSize(items));

        if (responseCode == 0) {
            verifyPurchases(items);
        } else if (responseCode == 7) {
            queryPurchases();
        } else {
            listener.onPurchasesFailed(responseCode);
        }
    }
}
