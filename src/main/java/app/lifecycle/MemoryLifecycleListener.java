/*
 * Lifecycle callback that also receives low-memory notices and trim-memory requests with a level.
 */
package app.lifecycle;

import app.core.base.common.lifecycle.LifecycleCallback;

public interface MemoryLifecycleListener extends LifecycleCallback {
  @Override
  void onInitialized();

  @Override
  void onFinalized();

  void onLowMemory();

  void onTrimMemory(int level);
}
