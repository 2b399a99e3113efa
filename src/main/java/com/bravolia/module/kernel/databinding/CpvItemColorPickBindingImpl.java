/*
 * Binds one color swatch item to a ColorPickerState. setVariable and the two observable callbacks
 * set bits in dirtyFlags, and executeBindings takes those bits and clears them under the lock,
 * then updates only the views whose inputs changed. The swatch shows state.color. The check icon
 * is tinted black on a white swatch and white otherwise, and its visibility follows state.checked.
 */
package com.bravolia.module.kernel.databinding;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.bravolia.module.kernel.widget.RoundedColorView;
import com.bravolia.module.kernel.widget.SquareFrameLayout;
import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.colorpick.item.ColorPickClickListener;
import app.ui.binding.ItemClickListener;
import app.common.base.kernel.widget.colorpicker.ColorPickerState;

public class CpvItemColorPickBindingImpl extends CpvItemColorPickBinding implements ColorPickClickListener.ColorPickHost {

  /**
   * Bits: 0x1 means the color changed, 0x2 the checked value changed, 0x4 pickViewModel was set,
   * 0x8 pickItem was set, and 0x10 asks for a full rebind. The field starts at -1, but
   * invalidateAll in the constructor replaces it with 0x10.
   */
  public long dirtyFlags = -1L;
  public final SquareFrameLayout rootLayout;
  public final RoundedColorView colorView;
  public final AppCompatImageView checkIcon;
  public final View.OnClickListener clickCallback;

  public CpvItemColorPickBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  // The bound views are mapped once before the super constructor runs
  private CpvItemColorPickBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observed fields: id 0 for color and id 1 for checked, matching onFieldChange().
    super(bindingComponent, root, 2);
    this.rootLayout = (SquareFrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.colorView = (RoundedColorView) bindings[1];
    this.colorView.setTag(null);
    this.checkIcon = (AppCompatImageView) bindings[2];
    this.checkIcon.setTag(null);
    root.setTag(R.id.dataBinding, this);
    this.clickCallback = new ColorPickClickListener(this, 1);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and reset inside the lock, so a change made during the update sets
    // fresh bits for the next pass and is not lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int pickViewModelAColorGetO = 0;
    boolean pickViewModelBColorO = false;
    int colorViewAndroidColorBlack = 0;
    ColorPickerState pickViewModel = this.pickViewModel;
    boolean pickViewModelAColorGetOAndroidColorWhite = false;
    ObservableInt pickViewModelAColorGet = null;
    ObservableBoolean pickViewModelBColorGet = null;

    // 0x17 covers every input bit except 0x8, so setting only pickItem reads nothing here.
    if ((dirtyFlags & 0x17L) != 0) {



      // 0x15 means a full rebind, a new state or a new color. Example: setVariable(2, ...) sets
      // 0x4, so both this block and the 0x16 checked block run.
      if ((dirtyFlags & 0x15L) != 0) {

        if (pickViewModel != null) {
          // read pickViewModel.color
          pickViewModelAColorGet = pickViewModel.color;
        }
        // Watches the current color observable as local field 0, so its changes reach
        // onFieldChange; passing null drops the earlier registration.
        updateRegistration(0, pickViewModelAColorGet);


        if (pickViewModelAColorGet != null) {
          // read pickViewModel.color.get()
          pickViewModelAColorGetO = pickViewModelAColorGet.get();
        }


        // read pickViewModel.color.o == -1
        pickViewModelAColorGetOAndroidColorWhite = (pickViewModelAColorGetO) == (-1);
        if ((dirtyFlags & 0x15L) != 0) {
          if (pickViewModelAColorGetOAndroidColorWhite) {
            dirtyFlags |= 0x40L;
          }
          else {
            dirtyFlags |= 0x20L;
          }
        }
        // a white color gets a black check icon, any other color a white one
        if(pickViewModelAColorGetOAndroidColorWhite) {
          // Example: color -1 (0xFFFFFFFF, opaque white) picks the black resource, while
          // 0xFFFF0000 picks white. With no state the color stays 0, which also picks white.
          colorViewAndroidColorBlack = getColorFromResource(this.checkIcon, R.color.color_black);
        }
        else {
          colorViewAndroidColorBlack = getColorFromResource(this.checkIcon, R.color.color_white);
        }
      }
      if ((dirtyFlags & 0x16L) != 0) {


        if (pickViewModel != null) {
          // read pickViewModel.checked
          pickViewModelBColorGet = pickViewModel.checked;
        }
        // Local field 1 tracks the checked observable, matching case 1 in onFieldChange.
        updateRegistration(1, pickViewModelBColorGet);


        if (pickViewModelBColorGet != null) {
          // read pickViewModel.checked.get()
          pickViewModelBColorO = pickViewModelBColorGet.get();
        }
      }
    }
    // The click listener is attached only on a full rebind; clickCallback is final and set once in
    // the constructor.
    if ((dirtyFlags & 0x10L) != 0) {

      rootLayout.setOnClickListener(clickCallback);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      colorView.setImageColor(pickViewModelAColorGetO);
      // The tint is applied only when getBuildSdkInt() is at least 21.
      if(getBuildSdkInt() >= 21) {
        (this.checkIcon).setImageTintList(ColorStateList.valueOf(colorViewAndroidColorBlack));
      }
    }
    if ((dirtyFlags & 0x16L) != 0) {

      // With a null state the value stays false, so false is passed for the check icon.
      CommonUtilsKt.setVisibleOrInvisible(this.checkIcon, pickViewModelBColorO);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any earlier bits are replaced by the full-rebind bit.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (2 == variableId) {
      this.pickViewModel = (ColorPickerState) variable;
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      // Observers of this binding are told about id 2, then requestRebind schedules
      // executeBindings.
      notifyPropertyChanged(2);
      requestRebind();
    }
    else if (5 == variableId) {
      this.pickItem = (ItemClickListener) variable;
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      notifyPropertyChanged(5);
      requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        ObservableInt colorField = (ObservableInt) object;
        return onPrimaryChanged(fieldId);
      }
      case 1 : {
        ObservableBoolean checkedField = (ObservableBoolean) object;
        return onSecondaryChanged(fieldId);
      }
    }
    return false;
  }
  public final boolean onPrimaryChanged(int fieldId) {
    // fieldId 0 is the whole-object id, _all. Returning true asks the library to rebind, and bit
    // 0x1 limits the work to the color updates.
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onSecondaryChanged(int fieldId) {
    // Same rule for checked, where bit 0x2 selects the visibility update.
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
}
