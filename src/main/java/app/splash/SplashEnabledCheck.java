/*
 * A shared KeepOnScreenCondition whose shouldKeepOnScreen returns true on every call, so this
 * condition alone never lets a splash screen go.
 */
package app.splash;

import androidx.core.splashscreen.SplashScreen;

import com.galnemex.screen.video.recorder.ui.SplashActivity;

/** Splash condition that always holds. */
public final class SplashEnabledCheck implements SplashScreen.KeepOnScreenCondition {
  public final static SplashEnabledCheck INSTANCE = new SplashEnabledCheck();

  @Override
  public final boolean shouldKeepOnScreen() {
    String tag = SplashActivity.TAG;
    return true;
  }
}
