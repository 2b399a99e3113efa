/*
 * Base binding for cpc_layout_color_picker. It holds final references to the color list and two
 * icon views, which the subclass constructor hands in. inflate builds the layout through
 * inflateInternal with the default binding component and casts the result to this type.
 */
package com.bravolia.module.kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

public abstract class CpcLayoutColorPickerBinding extends ViewDataBinding {
  public final ColorPickListView colorPickList;

  public final IconicsImageView firstIcon;

  public final IconicsImageView secondIcon;

  /**
   * _localFieldCount is the number of observables the subclass watches; the Impl passes 0.
   */
  public CpcLayoutColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorPickListView colorPickList, IconicsImageView firstIcon, IconicsImageView secondIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorPickList = colorPickList;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
  }

  public static CpcLayoutColorPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    return (CpcLayoutColorPickerBinding)inflateInternal(inflater, R.layout.cpc_layout_color_picker, parent, attachToParent, defaultComponent);
  }
}
