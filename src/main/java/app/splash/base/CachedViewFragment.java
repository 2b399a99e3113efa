/*
 * An abstract fragment base that keeps a per-instance map from integer keys to views and empties
 * it each time the fragment's view is destroyed.
 */
package app.splash.base;

import android.view.View;

import app.activity.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 缓存视图片段
 *
 */
public abstract class CachedViewFragment extends BaseFragment {
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing after super drops the cached view references, so they do not outlive the destroyed
    // view hierarchy.
    this.clearViewCache();
  }

  public void clearViewCache() {
    this.viewCache.clear();
  }
}
