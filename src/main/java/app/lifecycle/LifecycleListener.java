/*
 * Lifecycle callback that is also told when the app enters the foreground or background and when
 * the foreground activity changes.
 */
package app.lifecycle;

import android.app.Activity;

import app.core.base.common.lifecycle.LifecycleCallback;

public interface LifecycleListener extends LifecycleCallback {
  void onEnterForeground();

  void onEnterBackground();

  void onForegroundActivityChange(Activity activity);

  @Override
  void onInitialized();

  @Override
  void onFinalized();
}
