/*
 * Loads a banner AdView for one ad source, sized by its record's width and height, and reports
 * load, failure and click to BaseAd. While a new banner loads, the banner shown before is held in
 * interstitialAd, so a pending or failed request leaves it in place. Once onLoaded accepts the new
 * banner, the held one is destroyed. release2 destroys both views.
 */
package app.ads.loader;

import android.content.Context;

import app.ads.AdLoader;
import app.ads.AdRenderCallback;
import app.ads.base.BaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobBannerAdLoader extends BaseAd<AdView> {

  public static final int TYPE = 0;

  public AdView interstitialAd;

  public AdmobBannerAdLoader(AdRenderCallback<AdView> condition, AdLoader.AdEventListener listener) {
    super(condition, listener);
  }

  @Override
  public void release2(Context context) {
    if(null!=ad) {
      ad.destroy();
      ad.setAdListener(null);
      ad = null;
    }
    // Both views are torn down here, since a request may still be pending while an older banner is
    // held.
    if(null!=interstitialAd) {
      interstitialAd.destroy();
      interstitialAd.setAdListener(null);
      interstitialAd = null;
    }
  }

  @Override public void requestAd(Context context) {
    // keep the previous ad until the new one has loaded
    if(null!=ad) {
      if(null!=interstitialAd) {
        // the held ad is still the one to keep; the unused newer one goes
        ad.destroy();
        ad.setAdListener(null);
      } else {
        // Only the first request after a shown banner moves it aside, so repeated requests before
        // a load keep that same banner held.
        interstitialAd = ad;
      }
    }

    String unitId = isTestDevice(context) ?
            "YOUR_BANNER_AD_UNIT_ID" // test
            : config.adId;

    ad = new AdView(context);
    ad.setAdUnitId(unitId);

    final AdRenderCallback<AdView> config = this.config;
    final AdSize size = new AdSize(config.width, config.height);
    ad.setAdSize(size);

    AdListener adListener = new AdListener() {
      @Override
      public void onAdFailedToLoad(LoadAdError var) {
        onLoadError(var);
      }

      @Override
      public void onAdLoaded() {
        // The held banner is dropped only when onLoaded accepts the new one. Otherwise it stays as
        // the fallback.
        if(onLoaded(ad)) {
          final BaseAdView interstitialAd = AdmobBannerAdLoader.this.interstitialAd;
          if(null!=interstitialAd) {
            interstitialAd.destroy();
            interstitialAd.setAdListener(null);
            AdmobBannerAdLoader.this.interstitialAd = null;
          }
        }
      }

      @Override
      public void onAdClicked() {
        onClick();
      }
    };

    final AdRequest adRequest = new AdRequest.Builder().build();
    ad.setAdListener(adListener);
    ad.loadAd(adRequest);
  }

}
