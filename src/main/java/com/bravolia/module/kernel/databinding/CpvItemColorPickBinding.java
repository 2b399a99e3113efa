package com.bravolia.module.kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import c.n.d_2;

import com.galnemex.screen.video.recorder.R;

import app.ui.binding.ItemClickListener;
import shared.modules.core.kernel.widget.colorpicker.ColorPickerState;

public abstract class CpvItemColorPickBinding extends ViewDataBinding {
  /**
   * Both fields are public and mutable; the subclass assigns them through z() with variable ids 5
   * and 2.
   */
  public ItemClickListener pickItem;

  public ColorPickerState pickViewModel;

  public CpvItemColorPickBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static CpvItemColorPickBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    d_2 defaultMapper = c.n.f_2.a;
    // The cast throws ClassCastException if the result is not this binding type.
    return (CpvItemColorPickBinding)l(inflater, R.layout.cpv_item_color_pick, parent, attachToParent, null);
  }
}
