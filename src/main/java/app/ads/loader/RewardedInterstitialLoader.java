package app.ads.loader;

import android.app.Activity;
import android.content.Context;

import ad.util.AdUtils;

import app.ads.AdLoader;
import app.ads.AdRenderCallback;
import app.ads.base.BaseFullscreenAd;
import app.common.service.ServiceLocator;
import app.lifecycle.LifecycleMonitor;
import e.i.b.d.a.b0.a;
import e.i.b.d.a.b0.b_2;
import e.i.b.d.a.f_2;
import e.i.b.d.a.l;
import e.i.b.d.a.m;

public class RewardedInterstitialLoader extends BaseFullscreenAd<a> {

  public static final int DEFAULT_FLAGS = 0;

  public RewardedInterstitialLoader(AdRenderCallback<a> condition, AdLoader.AdEventListener listener) {
    super(condition, listener);
  }

  @Override
  public void release0(Context context) {
    if(null!=ad) {
      ad.c(null);
      ad = null;
    }
  }

  @Override
  public void requestAd(Context context) {
    // Unlike the interstitial and native loaders, any previous ad is dropped at once instead of
    // being kept until the next load.
    if(null!=ad) {
      ad.c(null);
      ad = null;
    }

    final f_2.a adRequestBuilder = new f_2.a();
    // Full-screen events map to the base class hooks; a failure to show is only logged.
    final l adCallback = new l() {
      @Override
      public void a() {
        onClick();
      }

      @Override
      public void b() {
        onClosed();
      }

      @Override
      public void c(e.i.b.d.a.a adError) {
        AdUtils.logError("Ad id: %s, onAdFailedToShowFullScreenContent: %s", config.adUnitId, adError);
      }

      @Override
      public void d() {
        onOpened();
      }
    };

    final b_2 cb = new b_2() {
      @Override
      public void a(m loadAdError) {
        onLoadError(loadAdError);
      }

      @Override
      public void b(Object appOpenAd) {
        // The callback is attached before onLoaded, so events from the first show are not missed.
        final a x = (a)appOpenAd;
        x.c(adCallback);
        onLoaded(x);
      }
    };
    // Load an ad.
    final String unitId = isTestDevice(context) ? "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID": config.adUnitId;
    a.b(context, unitId , new f_2(adRequestBuilder), cb);
  }

  @Override
  public void showAd() {
    final Activity foregroundTopActivity = ServiceLocator.get(LifecycleMonitor.class).getForegroundTopActivity();
    // Showing needs a foreground activity; with none, nothing is shown and only an error is
    // logged.
    if(null!=foregroundTopActivity) {
      ad.e(foregroundTopActivity);
    } else {
      AdUtils.logError("Ad id: %s, cannot show ad, cause foreground activity is null", config.adUnitId);
    }
  }
}
