/*
 * Loads and shows a rewarded interstitial ad through the Mobile Ads SDK. requestAd first detaches
 * and drops any held ad, then loads asynchronously and sends failures to onLoadError. The loaded
 * ad gets a full-screen callback that routes clicks, display and dismissal to onClick, onOpened
 * and onClosed, and is then passed to onLoaded. showAd needs a loaded ad and a foreground
 * activity, and rewards reach the loader's listener through RewardEarnedListener.
 */
package app.ads.loader;

import android.app.Activity;
import android.content.Context;

import ad.util.AdUtils;

import app.ads.AdLoader;
import app.ads.AdRenderCallback;
import app.ads.base.BaseFullscreenAd;
import app.service.ServiceLocator;
import app.lifecycle.LifecycleMonitor;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class RewardedInterstitialLoader extends BaseFullscreenAd<RewardedInterstitialAd> {

  public static final int TYPE = 0;

  public RewardedInterstitialLoader(AdRenderCallback<RewardedInterstitialAd> condition, AdLoader.AdEventListener listener) {
    super(condition, listener);
  }

  @Override
  public void release2(Context context) {
    if(null!=ad) {
      // Detaching the callback first stops a released ad from still calling onClosed or onOpened
      // on this loader.
      ad.setFullScreenContentCallback(null);
      ad = null;
    }
  }

  @Override
  public void requestAd(Context context) {
    if(null!=ad) {
      // This is the same detach as in release2, so an ad replaced by a new request cannot report
      // into this loader's state.
      ad.setFullScreenContentCallback(null);
      ad = null;
    }

    final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    final FullScreenContentCallback adCallback = new FullScreenContentCallback() {
      @Override
      public void onAdClicked() {
        onClick();
      }

      @Override
      public void onAdDismissedFullScreenContent() {
        onClosed();
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdUtils.logError("Ad id: %s, onAdFailedToShowFullScreenContent: %s", config.adId, adError);
      }

      @Override
      public void onAdShowedFullScreenContent() {
        onOpened();
      }
    };

    final RewardedInterstitialAdLoadCallback cb = new RewardedInterstitialAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        onLoadError(loadAdError);
      }

      @Override
      public void onAdLoaded(RewardedInterstitialAd appOpenAd) {
        final RewardedInterstitialAd x = (RewardedInterstitialAd)appOpenAd;
        // The callback is attached before onLoaded, so a show started from there already routes
        // its events.
        x.setFullScreenContentCallback(adCallback);
        onLoaded(x);
      }
    };
    // Load an ad.
    final String unitId = isTestDevice(context) ? "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID": config.adId;
    RewardedInterstitialAd.load(context, unitId , adRequestBuilder.build(), cb);
  }

  @Override
  public void showAd() {
    final Activity foregroundTopActivity = ServiceLocator.get(LifecycleMonitor.class).getForegroundTopActivity();
    // Without a foreground activity nothing is shown; the ad stays held and only an error is
    // logged.
    if(null!=foregroundTopActivity) {
      ad.show(foregroundTopActivity, new RewardEarnedListener(this));
    } else {
      AdUtils.logError("Ad id: %s, cannot show ad, cause foreground activity is null", config.adId);
    }
  }
}
