/*
 * Loads an Audience Network native ad for one ad source and acts as its own listener, so SDK load,
 * error and click events go straight to BaseAd's onLoaded, onLoadError and onClick. Each request
 * destroys the previous ad before creating a new one. isReady and canShow add the SDK's loaded and
 * invalidated checks to BaseAd's own.
 */
package app.ads.network;

import android.content.Context;

import app.ads.AdLoader.AdEventListener;
import app.ads.AdRenderCallback;
import app.ads.base.BaseAd;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class NetworkNativeAdLoader extends BaseAd<NativeAd> implements NativeAdListener {
    public static final int TYPE = 0;

    public NetworkNativeAdLoader(AdRenderCallback<NativeAd> config, AdEventListener listener) {
        super(config, listener);
    }

    @Override
    public void release2(Context context) {
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void requestAd(Context context) {
        if (ad != null) {
            NativeAd previousAd = ad;
            previousAd.destroy();
        }

        ad = new NativeAd(context, config.adId);
        ad.loadAd(ad.buildLoadAdConfig()
                .withAdListener(this)
                .build());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onLoadError(adError);
    }

    /**
     * Media download and impression logging need no action here.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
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
        return super.isReady() && this.ad.isAdLoaded();
    }

    @Override
    public boolean canShow() {
        return super.canShow() && !ad.isAdInvalidated();
    }
}
