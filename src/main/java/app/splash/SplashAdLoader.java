/*
 * A Runnable that, when run, looks up the background ad service and asks it to load the
 * full-screen splash ad for the held splash activity.
 */
package app.splash;

import com.galnemex.screen.video.recorder.ui.SplashActivity;

import app.ads.AdSize;
import app.ads.AdUtils;
import app.ads.background.BackgroundAdService;
import app.service.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

/** Loads the splash full-screen ad. */
public final class SplashAdLoader implements Runnable {
  public final SplashActivity splashActivity;

  public SplashAdLoader(SplashActivity activity) {
    splashActivity = activity;
  }

  @Override
  public final void run() {
    SplashActivity activity = this.splashActivity;
    String tag = SplashActivity.TAG;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // The service comes from ServiceLocator, and the non-null check right after throws if the
    // lookup returns null, before any load starts.
    Object obj = ServiceLocator.get(BackgroundAdService.class);
    Intrinsics.checkNotNullExpressionValue(obj, "get(BackgroundAdService::class.java)");
    // The placement key "ad_splash_full" and full size pick the ad; the trailing nulls and 16 go
    // to loadAdWithDefaults as they stand.
    AdUtils.loadAdWithDefaults(
        (BackgroundAdService) obj,
        "ad_splash_full",
        AdSize.FULL,
        activity,
        null,
        null,
        16,
        null
    );
  }
}
