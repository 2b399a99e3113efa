/*
 * Loads an Audience Network native banner for config.adId and forwards errors to onLoadError,
 * loads to onLoaded and clicks to onClick. As a plain BaseAd it stays reusable until its deadline
 * passes or the network invalidates it.
 */
package app.ads.network;

import android.content.Context;

import app.ads.AdLoader.AdEventListener;
import app.ads.AdRenderCallback;
import app.ads.base.BaseAd;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

public class NativeBannerAdLoader extends BaseAd<NativeBannerAd> implements NativeAdListener {
    public static final int TYPE = 0;
    public NativeBannerAdLoader(AdRenderCallback<NativeBannerAd> config, AdEventListener listener) {
        super(config, listener);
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
        // Any earlier banner is destroyed before a new one replaces it.
        if (ad != null) {
            NativeBannerAd previousAd = ad;
            previousAd.destroy();
        }
        ad = new NativeBannerAd(context, config.adId);
        ad.loadAd(this.ad.buildLoadAdConfig()
                .withAdListener(this)
                .build());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onLoadError(adError);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The stored banner goes through onLoaded, which also starts its expiry clock.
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
    public boolean isReady() {
        // This needs both BaseAd's readiness checks and the network's loaded state.
        return super.isReady() && ad.isAdLoaded();
    }

    @Override
    public boolean canShow() {
        // Shows are also refused once the network marks the banner invalidated, even before
        // expireTime.
        return super.canShow() && !ad.isAdInvalidated();
    }
}
