/*
 * Stand-in for the Google Mobile Ads SDK, which this build does not include.
 * No ad is ever served: every load reports "no fill" through the SDK's own failure callback, posted to
 * the main looper, and nothing is shown.
 */
package com.google.android.gms.ads;

/** Banner and native load events; only a failure is ever reported. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
