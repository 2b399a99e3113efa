/*
 * Loads and shows an Audience Network interstitial for config.adId and maps its callbacks to the
 * base handlers: errors to onLoadError, loads to onLoaded, clicks to onClick, display to onOpened
 * and dismissal to onClosed. Each request destroys any earlier interstitial before creating a new
 * one.
 */
package app.ads.network;

import android.content.Context;

import app.ads.AdLoader.AdEventListener;
import app.ads.AdRenderCallback;
import app.ads.base.BaseFullscreenAd;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdLoader extends BaseFullscreenAd<InterstitialAd> implements InterstitialAdListener {
    public static final int TYPE = 0;

    public InterstitialAdLoader(AdRenderCallback<InterstitialAd> config, AdEventListener listener) {
        super(config, listener);
    }

    @Override
    public boolean isReady() {
        // The network's own loaded flag must also hold; super.isReady checks for a non-null ad
        // first, so isAdLoaded is never called on null.
        return super.isReady() && ad.isAdLoaded();
    }

    @Override
    public void release2(Context context) {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public void requestAd(Context context) {
        if (ad != null) {
            // The previous interstitial is destroyed so each loader holds only one.
            ad.destroy();
        }
        ad = new InterstitialAd(context, config.adId);

        // CacheFlag.ALL asks the SDK to cache every asset type for this ad.
        ad.loadAd(ad.buildLoadAdConfig()
                .withCacheFlags(CacheFlag.ALL)
                .withAdListener(this)
                .build());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onLoadError(adError);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The stored field is passed, not the callback argument, so onLoaded keeps the same
        // interstitial that requestAd created.
        onLoaded(this.ad);
    }

    @Override
    public void onAdClicked(Ad ad) {
        onClick();
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        onOpened();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        onClosed();
    }

    @Override
    public void showAd() {
        // load calls this after marking the ad shown.
        this.ad.show();
    }
}
