package app.ads.loader;

import android.app.Activity;
import android.content.Context;

import app.ads.AdLoader;
import app.ads.AdRenderCallback;
import app.ads.base.BaseFullscreenAd;
import app.common.service.ServiceLocator;
import app.lifecycle.LifecycleMonitor;
import app.util2.Logger2;
import app.util2.ScreenInfo;
import e.i.b.d.a.f_2;
import e.i.b.d.a.l;
import e.i.b.d.a.m;
import e.i.b.d.a.v.a;

public class AppOpenLoader extends BaseFullscreenAd<a> {

  public static final int DEFAULT_FLAGS = 0;

  public AppOpenLoader(AdRenderCallback<a> condition, AdLoader.AdEventListener listener) {
    super(condition, listener);
  }

  /**
   * Nothing to free; the reference is only dropped on the next request.
   */
  @Override
  public void release0(Context context) {
  }

  @Override public void requestAd(Context context) {
    // The old ad is dropped without clearing its full-screen callback.
    if(null!=ad) {
      ad = null;
    }

    final String id0 = "ca-app-pub-3940256099942544/3419835294";
    // Create a request for an Ad for AppOpenAd.
    final String unitId = isTestDevice(context) ? id0 : config.adUnitId;
    // There is no click hook: only close, show failure (logged only) and open reach the base
    // class.
    final l adCallback = new l() {
      @Override
      public void b() {
        onClosed();
      }

      @Override
      public void c(e.i.b.d.a.a adError) {
        AdUtils.logError("Ad id: %s, show content error: %s", config.adUnitId, adError);
      }

      @Override
      public void d() {
        onOpened();
      }
    };

    final a.a_2 callback = new a.a_2() {
      @Override
      public void a(m loadAdError) {
        onLoadError(loadAdError);
      }

      @Override
      public void b(Object appOpenAd) {
        final a x = (a)appOpenAd;
        // The callback is attached before onLoaded hands the ad on.
        x.c(adCallback);
        onLoaded(x);
      }
    };
    // Orientation is read once, at request time, and passed to the load call.
    final int orientation = ScreenInfo.getOrientation();
    final f_2 adRequest = new f_2(new f_2.a());


    a.b(context, unitId, adRequest, orientation, callback);
  }

  @Override
  public void showAd() {
    final Activity foregroundTopActivity = ServiceLocator.get(LifecycleMonitor.class).getForegroundTopActivity();
    if(null!=foregroundTopActivity) {
      ad.d(foregroundTopActivity);
    } else {
      // With no foreground activity nothing is shown; the event is logged and reported.
      Logger2.infoAndReport("AbOpenAd","cannot show ad, cause foreground activity is null");
    }
  }
}
