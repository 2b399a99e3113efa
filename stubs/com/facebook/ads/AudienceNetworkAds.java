/*
 * Stand-in for the Facebook Audience Network SDK, which this build does not include.
 * No ad is ever served: every load reports "no fill" through the ad's own listener (onError), posted to
 * the main looper, and nothing is shown.
 */
package com.facebook.ads;

import android.content.Context;

/** There is no SDK to start; initialize only checks its argument. */
public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
    }
}
