package app.ads.loader;

import android.content.Context;

import app.ads.AdLoader;
import app.ads.AdRenderCallback;
import app.ads.base.BaseAd;
import e.i.b.d.a.c_2;
import e.i.b.d.a.f_2;
import e.i.b.d.a.g_2;
import e.i.b.d.a.i_2;
import e.i.b.d.a.k;
import e.i.b.d.a.m;

public class InterstitialLoader extends BaseAd<i_2> {

  public static final int DEFAULT_FLAGS = 0;

  public i_2 interstitialAd;

  public InterstitialLoader(AdRenderCallback<i_2> condition, AdLoader.AdEventListener listener) {
    super(condition, listener);
  }

  @Override
  public void release0(Context context) {
    if(null!=ad) {
      ad.a();
      ad.setAdListener(null);
      ad = null;
    }
  }

  @Override public void requestAd(Context context) {
    // keep the previous ad until the new one has loaded
    if(null!=ad) {
      interstitialAd = ad;
    }

    String unitId = isTestDevice(context) ?
            "YOUR_BANNER_AD_UNIT_ID" // test
            : config.adUnitId;

    ad = new i_2(context);
    ad.setAdUnitId(unitId);

    // The local copy shadows the field; width and height come from the render config.
    final AdRenderCallback<i_2> config = this.config;
    final g_2 size = new g_2(config.width, config.height);
    ad.setAdSize(size);

    c_2 adListener = new c_2() {
      @Override
      public void c(m var) {
        onLoadError(var);
      }

      @Override
      public void e() {
        // The callback reads the ad field when it fires, not the instance created above. Only a
        // true result from onLoaded releases the held ad and detaches its listener.
        if(onLoaded(ad)) {
          final k interstitialAd = InterstitialLoader.this.interstitialAd;
          if(null!=interstitialAd) {
            interstitialAd.a();
            interstitialAd.setAdListener(null);
            InterstitialLoader.this.interstitialAd = null;
          }
        }
      }

      @Override
      public void f() {
        onClick();
      }
    };

    final f_2 adRequest = new f_2(new f_2.a());
    ad.setAdListener(adListener);
    ad.b(adRequest);
  }

}
