package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import e.c.a.a.f0;
import e.c.a.a.r;
import e.c.a.a.y;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a buy request for one SkuDetails and starts the purchase screen. Argument errors throw,
 * and client failures go to client.e(...).
 */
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

        Objects.requireNonNull(manager);
        // The list must be non-empty and contain no nulls. With more than one item, all items must
        // share type and package, unless either side is "play_pass_subs".
        ArrayList<SkuDetails> skuList = new ArrayList<>();
        skuList.add(skuDetails);
        if (skuList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        int size = skuList.size();
        for (int i = 0; i < size; i++) {
            if ((SkuDetails) skuList.get(i) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skuList.size() > 1) {
            SkuDetails firstSku = skuList.get(0);
            String firstType = firstSku.b();
            int typeCount = skuList.size();
            for (int i2 = 0; i2 < typeCount; i2++) {
                SkuDetails otherSku = skuList.get(i2);
                if (!(firstType.equals("play_pass_subs") || otherSku.b().equals("play_pass_subs")) && !firstType.equals(otherSku.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackage = firstSku.c();
            int packageCount = skuList.size();
            for (int i3 = 0; i3 < packageCount; i3++) {
                SkuDetails otherSku = skuList.get(i3);
                if (!(firstType.equals("play_pass_subs") || otherSku.b().equals("play_pass_subs")) && !firstPackage.equals(otherSku.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        e.c.a.a.e_2 flowParams = new e.c.a.a.e_2();
        // A non-empty package name sets a, which counts as an extra param below, so that sku also
        // needs client.k.
        flowParams.a = !skuList.get(0).c().isEmpty();
        // These defaults mean no account, profile or old purchase token is sent. An e of 0 sends
        // no prorationMode, and a false g sends no "vr" flag.
        flowParams.b = null;
        flowParams.d = null;
        flowParams.c = null;
        flowParams.e = 0;
        flowParams.f = skuList;
        flowParams.g = false;

        e.c.a.a.c_2 client = (e.c.a.a.c_2) manager.billingClient;
        // A client that is not ready gets r.m, and no intent is built.
        if (!client.b()) {
            client.e(r.m);
            return;
        }
        ArrayList<SkuDetails> skus = new ArrayList<>();
        skus.addAll(flowParams.f);
        SkuDetails firstSku = skus.get(0);
        String skuType = firstSku.b();
        // Subscriptions are rejected with r.o unless the client reports h.
        if (skuType.equals("subs") && !client.h) {
            e.i.b.d.i.h.a.f("BillingClient", "Current client doesn't support subscriptions.");
            client.e(r.o);
            return;
        }
        // Any non-default param needs client.k. Otherwise the result is r.g.
        boolean hasExtraParams = flowParams.g || flowParams.b != null || flowParams.d != null || flowParams.e != 0 || flowParams.a;
        if (hasExtraParams && !client.k) {
            e.i.b.d.i.h.a.f("BillingClient", "Current client doesn't support extra params for buy intent.");
            client.e(r.g);
            return;
        }
        // More than one item needs r_2. Otherwise the result is r.p.
        if (skus.size() > 1 && !client.r_2) {
            e.i.b.d.i.h.a.f("BillingClient", "Current client doesn't support multi-item purchases.");
            client.e(r.p);
            return;
        }
        // Joins each item's string form with ", ", so two items give "A, B". It is used only in
        // log lines.
        String skuText = "";
        for (int i4 = 0; i4 < skus.size(); i4++) {
            String prefix = String.valueOf(skuText);
            String item = String.valueOf(skus.get(i4));
            skuText = new StringBuilder(prefix.length() + item.length()).append(prefix).append(item).toString();
            if (i4 < skus.size() - 1) {
                skuText = String.valueOf(skuText).concat(", ");
            }
        }
        // 41 is the length of the fixed text, 28 + 13 characters. The capacity is only a sizing
        // hint.
        e.i.b.d.i.h.a.e("BillingClient", new StringBuilder(skuText.length() + 41 + skuType.length()).append("Constructing buy intent for ").append(skuText).append(", item type: ").append(skuType).toString());
        Future future;
        // Only the k path sends a Bundle of extra params. The other path passes just the first sku
        // and its type.
        if (client.k) {
            boolean pendingSupported = client.m;
            boolean pendingEnabled = client.s;
            Bundle extraParams = new Bundle();
            extraParams.putString("playBillingLibraryVersion", client.b);
            int prorationMode = flowParams.e;
            // Keys are added only for non-default values, so defaults are sent as absent keys.
            if (prorationMode != 0) {
                extraParams.putInt("prorationMode", prorationMode);
            }
            if (!TextUtils.isEmpty(flowParams.b)) {
                extraParams.putString("accountId", flowParams.b);
            }
            if (!TextUtils.isEmpty(flowParams.d)) {
                extraParams.putString("obfuscatedProfileId", flowParams.d);
            }
            if (flowParams.g) {
                extraParams.putBoolean("vr", true);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
            }
            if (!TextUtils.isEmpty(flowParams.c)) {
                extraParams.putString("oldSkuPurchaseToken", flowParams.c);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("oldSkuPurchaseId", null);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("paymentsPurchaseParams", null);
            }
            // enablePendingPurchases is sent only when both m and s are set.
            if (pendingSupported && pendingEnabled) {
                extraParams.putBoolean("enablePendingPurchases", true);
            }
            ArrayList<String> skuDetailsTokens = new ArrayList<>();
            ArrayList<String> offerIdTokens = new ArrayList<>();
            ArrayList<String> offerIds = new ArrayList<>();
            ArrayList<Integer> offerTypes = new ArrayList<>();
            ArrayList<String> serializedDocIds = new ArrayList<>();
            int skuCount = skus.size();
            boolean hasOfferIdToken = false;
            boolean hasOfferId = false;
            boolean hasOfferType = false;
            boolean hasSerializedDocId = false;
            // Each sku adds exactly one entry to every offer list, using "" or 0 when the value is
            // missing, so the lists stay index-aligned with skus. skuDetailsTokens is the
            // exception: it skips empty tokens.
            for (int i3 = 0; i3 < skuCount; i3++) {
                SkuDetails sku = skus.get(i3);
                if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                    skuDetailsTokens.add(sku.b.optString("skuDetailsToken"));
                }
                String originalJson = sku.a;
                String offerIdToken = "";
                // Malformed JSON leaves the token as "" instead of failing the launch.
                try {
                    offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                } catch (JSONException ignored) {}
                String offerId = sku.b.optString("offer_id");
                int offerType = sku.b.optInt("offer_type");
                String serializedDocId = sku.b.optString("serializedDocid");
                offerIdTokens.add(offerIdToken);
                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                offerIds.add(offerId);
                hasOfferId |= !TextUtils.isEmpty(offerId);
                offerTypes.add(Integer.valueOf(offerType));
                hasOfferType |= offerType != 0;
                hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                serializedDocIds.add(serializedDocId);
            }
            if (!skuDetailsTokens.isEmpty()) {
                extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
            }
            // Offer id tokens need client.p. Without it the result is r.h and nothing is launched.
            if (hasOfferIdToken) {
                if (!client.p) {
                    client.e(r.h);
                    return;
                }
                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
            }
            // A list is sent only if at least one entry is non-empty, and then it is sent whole,
            // blanks included.
            if (hasOfferId) {
                extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
            }
            if (hasOfferType) {
                extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
            }
            if (hasSerializedDocId) {
                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
            }
            boolean hasSkuPackage;
            // hasSkuPackage is one of the two conditions for api version 15.
            if (!TextUtils.isEmpty(firstSku.c())) {
                extraParams.putString("skuPackageName", firstSku.c());
                hasSkuPackage = true;
            } else {
                hasSkuPackage = false;
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("accountName", null);
            }
            // The first sku is the primary one. The extra lists hold items 1..n-1, so 3 skus give
            // 2 entries each.
            if (skus.size() > 1) {
                ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                for (int i4 = 1; i4 < skus.size(); i4++) {
                    additionalSkus.add(skus.get(i4).a());
                    additionalSkuTypes.add(skus.get(i4).b());
                }
                extraParams.putStringArrayList("additionalSkus", additionalSkus);
                extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
            }
            // The proxy package is copied from the activity's launch intent. A failed version
            // lookup sends "package not found" and the launch continues.
            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                extraParams.putString("proxyPackage", proxyPackage);
                try {
                    extraParams.putString("proxyPackageVersion",
                            client.e_4.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    extraParams.putString("proxyPackageVersion", "package not found");
                }
            }
            // Version 15 needs both q and a sku package. Otherwise m gives 9. Without m, a set g
            // gives 7 and the rest get 6.
            int apiVersion;
            if (client.q && hasSkuPackage) {
                apiVersion = 15;
            } else if (client.m) {
                apiVersion = 9;
            } else {
                apiVersion = flowParams.g ? 7 : 6;
            }
            future = client.g(new f0(client, apiVersion, firstSku, skuType, flowParams, extraParams), 5000L, null, client.c);
        } else {
            future = client.g(new y(client, firstSku, skuType), 5000L, null, client.c);
        }
        try {
            // This waits at most 5000 ms. A null future throws here, and the generic catch reports
            // r.m.
            Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
            int responseCode = e.i.b.d.i.h.a.a(bundle, "BillingClient");
            String debugMessage = e.i.b.d.i.h.a.d(bundle, "BillingClient");
            // Only response code 0 proceeds. Any other code is returned with its debug message.
            if (responseCode != 0) {
                e.i.b.d.i.h.a.f("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                e.c.a.a.f_2 result = new e.c.a.a.f_2();
                result.a = responseCode;
                result.b = debugMessage;
                client.e(result);
                return;
            }
            // The PendingIntent is handed to ProxyBillingActivity under "BUY_INTENT".
            Intent intent = new Intent(activity, ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
            activity.startActivity(intent);
        } catch (TimeoutException | CancellationException ex) {
            // 68 is the length of the fixed text, 50 + 18 characters. The next message is one
            // character longer, hence 69.
            e.i.b.d.i.h.a.f("BillingClient", new StringBuilder(skuText.length() + 68).append("Time out while launching billing flow: ; for sku: ").append(skuText).append("; try to reconnect").toString());
            // A timeout or cancellation reports r.n, and any other exception reports r.m.
            client.e(r.n);
            return;
        } catch (Exception ex) {
            e.i.b.d.i.h.a.f("BillingClient", new StringBuilder(skuText.length() + 69).append("Exception while launching billing flow: ; for sku: ").append(skuText).append("; try to reconnect").toString());
            client.e(r.m);
            return;
        }
        e.c.a.a.f_2 okResult = r.l;
    }
}
