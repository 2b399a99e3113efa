/*
 * Loads and shows a rewarded ad through the Mobile Ads SDK. requestAd starts an asynchronous load
 * and sends failures to onLoadError. The loaded ad gets a full-screen callback that routes display
 * and dismissal to onOpened and onClosed, and is then passed to onLoaded. showAd shows the held ad
 * on the foreground activity with a RewardEarnedListener, so earned rewards reach the loader's
 * listener.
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdLoader extends BaseFullscreenAd<RewardedAd> {

  public static final int TYPE = 0;

  public RewardedAdLoader(AdRenderCallback<RewardedAd> condition, AdLoader.AdEventListener listener) {
    super(condition, listener);
  }

  @Override
  public void release2(Context context) {
    // Only the reference is cleared; the ad's full-screen callback stays attached.
    ad = null;
  }

  @Override
  public void requestAd(Context context) {
    // Load an ad.
    final String unitId = isTestDevice(context) ? "YOUR_REWARDED_AD_UNIT_ID": config.adId;

    final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    final FullScreenContentCallback adCallback = new FullScreenContentCallback() {
      @Override
      public void onAdDismissedFullScreenContent() {
        onClosed();
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdUtils.logError("AbRewardAd id: %s, show content error: %s", config.adId, adError);
      }

      @Override
      public void onAdShowedFullScreenContent() {
        onOpened();
      }
    };

    final RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError var) {
        onLoadError(var);
      }

      @Override
      public void onAdLoaded(RewardedAd var) {
        final RewardedAd rewardedAd = (RewardedAd)var;
        // The callback is set before onLoaded, so events from a show started there are already
        // routed.
        rewardedAd.setFullScreenContentCallback(adCallback);
        onLoaded(rewardedAd);
      }
    };

    RewardedAd.load(context, unitId, adRequestBuilder.build(), callback);
  }

  @Override
  public void showAd() {
    final Activity foregroundTopActivity = ServiceLocator.get(LifecycleMonitor.class).getForegroundTopActivity();
    if(null!=foregroundTopActivity) {
      // A new RewardEarnedListener for each show ties the reward to this loader's listener.
      ad.show(foregroundTopActivity, new RewardEarnedListener(this));
    } else {
      AdUtils.logError("Ad id: %s, cannot show ad, cause foreground activity is null", config.adId);
    }
  }
}
