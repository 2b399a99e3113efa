/*
 * Contract for a service that loads, shows, releases and destroys ads by id, and also receives
 * billing events. The controller loads through AdUtils, then calls isAdCanShow and showAd.
 */
package app.ads.background;

import android.graphics.Point;

import app.ads.AdConfig;
import app.ads.AdLoader;
import app.ads.AdSize;

import app.common.service.BillingEventListener;

public interface  BackgroundAdService extends BillingEventListener {

    boolean loadAd(String adFullId,
                   AdSize adSize, AdLoader.AdEventListener listener, AdConfig.AdCondition condition,
                   Point offset);

    boolean isAdShowed(String adFullId);

    boolean isAdCanShow(String id);

    void showAd(String id);

    void releaseAd(String id);

    void destroyAd(String id);
}
