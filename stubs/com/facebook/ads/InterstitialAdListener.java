/*
 * Stand-in for the Facebook Audience Network SDK, which this build does not include.
 * No ad is ever served: every load reports "no fill" through the ad's own listener (onError), posted to
 * the main looper, and nothing is shown.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
