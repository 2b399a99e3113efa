/*
 * Supplies a public key string and a context-based input stream of secret data, plus billing event
 * callbacks.
 */
package app.billing;

import android.content.Context;

import app.common.service.BillingEventListener;

import java.io.InputStream;

public interface BillingKeyProvider extends BillingEventListener {

    String getPublicKey();

    InputStream getPublicSecret(Context context);
}
