/*
 * Stand-in for the Facebook Audience Network SDK, which this build does not include.
 * No ad is ever served: every load reports "no fill" through the ad's own listener (onError), posted to
 * the main looper, and nothing is shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The AdChoices control of a native ad; it stays empty. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
