/*
 * Abstract binding for the cpv_item_color_pick layout with two mutable variables, pickItem and
 * pickViewModel, which the Impl's setVariable assigns. inflate inflates that layout with the
 * default binding component and casts the result.
 */
package com.bravolia.module.kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.galnemex.screen.video.recorder.R;

import app.ui.binding.ItemClickListener;
import app.common.base.kernel.widget.colorpicker.ColorPickerState;

public abstract class CpvItemColorPickBinding extends ViewDataBinding {
  public ItemClickListener pickItem;

  public ColorPickerState pickViewModel;

  /**
   * No views are passed in; the Impl maps and keeps its own.
   */
  public CpvItemColorPickBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static CpvItemColorPickBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    return (CpvItemColorPickBinding)inflateInternal(inflater, R.layout.cpv_item_color_pick, parent, attachToParent, defaultComponent);
  }
}
