/*
 * Stand-in for the Google Mobile Ads SDK, which this build does not include.
 * No ad is ever served: every load reports "no fill" through the SDK's own failure callback, posted to
 * the main looper, and nothing is shown.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** A loaded native ad. No load succeeds, so no instance is ever handed out. */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
