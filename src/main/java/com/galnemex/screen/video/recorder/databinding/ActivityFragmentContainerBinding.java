/*
 * Exposes the frame that hosts fragments and the toolbar of the activity_fragment_container
 * layout. inflate builds the binding through ViewDataBinding without a custom binding component,
 * and the constructor keeps the two views.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.ad.view.AdContainerView;
import com.galnemex.screen.video.recorder.R;

public abstract class ActivityFragmentContainerBinding extends ViewDataBinding {
  public final FrameLayout fragmentContainer;

  public final Toolbar toolbar;

  /**
   * The ad container view is accepted but stored in no field, so callers can reach only
   * fragmentContainer and toolbar.
   */
  public ActivityFragmentContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdContainerView adContainer, FrameLayout fragmentContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  public static ActivityFragmentContainerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityFragmentContainerBinding>inflateInternal(inflater, R.layout.activity_fragment_container, root, attachToRoot, null);
  }
}
