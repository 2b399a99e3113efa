/*
 * Base binding for kn_view_circular_loading that holds its single FrameLayout. inflate inflates
 * that layout with the default binding component and casts the result to this type.
 */
package com.bravolia.module.kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.galnemex.screen.video.recorder.R;

public abstract class KnViewCircularLoadingBinding extends ViewDataBinding {
  public final FrameLayout loadingLayout;

  /**
   * loadingLayout is mapped from the root by the subclass while building the arguments for this
   * constructor.
   */
  public KnViewCircularLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout loadingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingLayout = loadingLayout;
  }

  public static KnViewCircularLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    return (KnViewCircularLoadingBinding)inflateInternal(inflater, R.layout.kn_view_circular_loading, parent, attachToParent, defaultComponent);
  }
}
