/*
 * A Runnable that logs the splash activity's state and then starts the main activity, unless that
 * activity is already finishing or its full-screen splash ad has been shown.
 */
package app.splash;

import com.galnemex.screen.video.recorder.ui.SplashActivity;

import app.util2.Logger2;

import kotlin.jvm.internal.Intrinsics;

/** To main activity task. */
public final class SplashToMainTask implements Runnable {
  public final SplashActivity splashActivity;

  public SplashToMainTask(SplashActivity activity) {
    splashActivity = activity;
  }

  @Override
  public final void run() {
    SplashActivity activity = splashActivity;
    String tag = SplashActivity.TAG;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    Logger2.infoAndReport(
        SplashActivity.TAG,
        "to main, isFinishing=%s, showed=%s",
        activity.isFinishing(),
        activity.splashFullShowed
    );
    // If either flag is set, run does nothing beyond the log line above.
    if (!activity.isFinishing() && !activity.splashFullShowed) {
      activity.launchMainActivity();
    }
  }
}
