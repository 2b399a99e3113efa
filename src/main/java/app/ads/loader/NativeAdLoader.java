/*
 * Loads native ads through the Mobile Ads SDK's AdLoader builder. requestAd stashes the current ad
 * in nativeAd, then loads with muted video and an AdChoices placement taken from config. Loaded
 * ads go to NativeAdReleaser, which calls onLoaded and may destroy the stashed ad. Load failures
 * go to onLoadError and clicks go to onClick. release2 destroys and clears the current ad.
 */
package app.ads.loader;

import android.content.Context;

import app.ads.AdLoader;
import app.ads.AdRenderCallback;
import app.ads.base.BaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class NativeAdLoader extends BaseAd<NativeAd> {

  public static final int TYPE = 0;

  /**
   * Holds the previous ad, kept by requestAd while a new one loads; NativeAdReleaser destroys and
   * clears it.
   */
  public NativeAd nativeAd;

  public NativeAdLoader(AdRenderCallback<NativeAd> condition, AdLoader.AdEventListener listener) {
    super(condition, listener);
  }

  @Override
  public void release2(Context context) {
    if(null!=ad) {
      ad.destroy();
      ad = null;
    }
  }

  @Override public void requestAd(Context context) {
    // keep the previous ad until the new one has loaded
    if(null!=ad) {
      nativeAd = ad;
    }

    String unitId = isTestDevice(context) ?
            "YOUR_NATIVE_AD_UNIT_ID" // test
            : config.adId;

    final AdListener adListener = new AdListener() {
      @Override
      public void onAdFailedToLoad(LoadAdError var) {
        onLoadError(var);
      }

      @Override
      public void onAdClicked() {
        onClick();
      }
    };

    // The listener holds this loader so that it can reach nativeAd after calling onLoaded.
    final NativeAd.OnNativeAdLoadedListener callback = new NativeAdReleaser(this);


    final VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
    optionsBuilder.setStartMuted(true);
    final VideoOptions options = optionsBuilder.build();
    // Create the AdLoader.
    int flags = config.adChoicesPlacement;
    // A config value of -1 falls back to placement 1; for example, -1 gives flags 1, while 0 is
    // passed through as 0.
    if(-1==flags) flags = 1;

    // Build the native ad loader and register the listeners and options.
    final com.google.android.gms.ads.AdLoader adLoader = new com.google.android.gms.ads.AdLoader.Builder(context, unitId)
            .forNativeAd(callback)
            .withAdListener(adListener)
            .withNativeAdOptions(new NativeAdOptions.Builder()
                    .setAdChoicesPlacement(flags)
                    .setVideoOptions(options)
                    .build())
            .build();

    // Start loading the ads here.
    final AdRequest adRequest = new AdRequest.Builder().build();
    adLoader.loadAd(adRequest);
  }

}
