/*
 * Provides billing key material: getPublicKey returns a fixed string, and getPublicSecret opens a
 * raw app resource as a stream that the caller must close.
 */
package app.impl;

import android.content.Context;

import com.galnemex.screen.video.recorder.R;

import java.io.InputStream;

import app.billing.BillingKeyProvider;

public final class SecretProvider implements BillingKeyProvider {
    @Override
    public String getPublicKey() {
        return "";
    }

    @Override
    public InputStream getPublicSecret(Context context) {
        return context.getResources().openRawResource(R.raw.shape_vertex);
    }
}
