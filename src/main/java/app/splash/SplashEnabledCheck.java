package app.splash;

import com.galnemex.screen.video.recorder.ui.SplashActivity;

/** Splash condition that always holds. */
public final class SplashEnabledCheck implements c.k.h.b_2.c_2 {
  public final static SplashEnabledCheck INSTANCE = new SplashEnabledCheck();

  /**
   * Always returns true, so this condition never blocks the splash.
   */
  @Override
  public final boolean a() {
    String tag = SplashActivity.TAG;
    return true;
  }
}
