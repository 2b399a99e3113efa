/*
 * Loads and shows an app-open ad through the Mobile Ads SDK for the shared BaseFullscreenAd flow.
 * requestAd drops any held ad, picks the unit id and starts an asynchronous load. On success the
 * ad gets a full-screen callback and is handed to onLoaded; on failure the error goes to
 * onLoadError. Once the ad is shown, display and dismissal events reach onOpened and onClosed.
 * showAd must come after a successful load and needs a foreground activity from LifecycleMonitor.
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
import app.util2.Logger2;
import app.util2.DisplayUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenLoader extends BaseFullscreenAd<AppOpenAd> {

  public static final int TYPE = 0;

  public AppOpenLoader(AdRenderCallback<AppOpenAd> condition, AdLoader.AdEventListener listener) {
    super(condition, listener);
  }

  @Override
  public void release2(Context context) {
  }

  @Override public void requestAd(Context context) {
    if(null!=ad) {
      // The held ad is cleared, not destroyed, so ad stays null until the new load completes.
      ad = null;
    }

    final String id0 = "ca-app-pub-3940256099942544/3419835294";
    // Create a request for an Ad for AppOpenAd.
    final String unitId = isTestDevice(context) ? id0 : config.adId;
    final FullScreenContentCallback adCallback = new FullScreenContentCallback() {
      @Override
      public void onAdDismissedFullScreenContent() {
        onClosed();
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdUtils.logError("Ad id: %s, show content error: %s", config.adId, adError);
      }

      @Override
      public void onAdShowedFullScreenContent() {
        onOpened();
      }
    };

    final AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        onLoadError(loadAdError);
      }

      @Override
      public void onAdLoaded(AppOpenAd appOpenAd) {
        final AppOpenAd x = (AppOpenAd)appOpenAd;
        // The callback is attached before onLoaded, so a show started from onLoaded already
        // reports its events to this loader.
        x.setFullScreenContentCallback(adCallback);
        onLoaded(x);
      }
    };
    // The current display orientation is passed to load, so the ad is requested for that
    // orientation.
    final int orientation = DisplayUtils.getOrientation();
    final AdRequest adRequest = new AdRequest.Builder().build();


    AppOpenAd.load(context, unitId, adRequest, orientation, callback);
  }

  @Override
  public void showAd() {
    final Activity foregroundTopActivity = ServiceLocator.get(LifecycleMonitor.class).getForegroundTopActivity();
    // With no foreground activity the ad is not shown and stays held; only an info report is
    // logged.
    if(null!=foregroundTopActivity) {
      ad.show(foregroundTopActivity);
    } else {
      Logger2.infoAndReport("AbOpenAd","cannot show ad, cause foreground activity is null");
    }
  }
}
