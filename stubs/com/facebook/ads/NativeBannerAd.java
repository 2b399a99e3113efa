/*
 * Stand-in for the Facebook Audience Network SDK, which this build does not include.
 * No ad is ever served: every load reports "no fill" through the ad's own listener (onError), posted to
 * the main looper, and nothing is shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Never reached with a loaded ad, so there is nothing to register. */
    public void registerViewForInteraction(View view, ImageView adIconView) {
    }
}
