package app.ads.loader;

import android.app.Activity;
import android.content.Context;

import ad.util.AdUtils;

import app.ads.AdLoader;
import app.ads.AdRenderCallback;
import app.ads.base.BaseFullscreenAd;
import app.common.service.ServiceLocator;
import app.lifecycle.LifecycleMonitor;
import e.i.b.d.a.a;
import e.i.b.d.a.f_2;
import e.i.b.d.a.g0.b_2;
import e.i.b.d.a.g0.c_2;
import e.i.b.d.a.l;
import e.i.b.d.a.m;

public class RewardedAdLoader extends BaseFullscreenAd<b_2> {

  public static final int DEFAULT_FLAGS = 0;

  public RewardedAdLoader(AdRenderCallback<b_2> condition, AdLoader.AdEventListener listener) {
    super(condition, listener);
  }

  @Override
  public void release0(Context context) {
    ad = null;
  }

  @Override
  public void requestAd(Context context) {
    // Load an ad.
    final String unitId = isTestDevice(context) ? "YOUR_REWARDED_AD_UNIT_ID": config.adUnitId;

    final f_2.a adRequestBuilder = new f_2.a();
    // There is no click hook: only close, show failure (logged only) and open reach the base
    // class.
    final l adCallback = new l() {
      @Override
      public void b() {
        onClosed();
      }

      @Override
      public void c(a adError) {
        AdUtils.logError("AbRewardAd id: %s, show content error: %s", config.adUnitId, adError);
      }

      @Override
      public void d() {
        onOpened();
      }
    };

    final c_2 callback = new c_2() {
      @Override
      public void a(m var) {
        onLoadError(var);
      }

      @Override
      public void b(Object var) {
        final b_2 rewardedAd = (b_2)var;
        // The callback is set before onLoaded, so show events are never lost.
        rewardedAd.c(adCallback);
        onLoaded(rewardedAd);
      }
    };

    b_2.b(context, unitId, new f_2(adRequestBuilder), callback);
  }

  @Override
  public void showAd() {
    final Activity foregroundTopActivity = ServiceLocator.get(LifecycleMonitor.class).getForegroundTopActivity();
    if(null!=foregroundTopActivity) {
      ad.d(foregroundTopActivity, new RewardEarnedListener(this));
    } else {
      AdUtils.logError("Ad id: %s, cannot show ad, cause foreground activity is null", config.adUnitId);
    }
  }
}
