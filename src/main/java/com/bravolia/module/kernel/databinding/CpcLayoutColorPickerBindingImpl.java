/*
 * Concrete binding for the color picker layout, which has no variables or expressions. The
 * constructor maps the three tagged views from the root array and attaches this binding to every
 * root. executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.bravolia.module.kernel.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

public class CpcLayoutColorPickerBindingImpl extends CpcLayoutColorPickerBinding {

  public long dirtyFlags = -1L;

  public CpcLayoutColorPickerBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
    // mapBindings looks up three tagged views across all roots: index 2 is the list, 1 is the
    // first icon and 0 is the second icon.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, null));
  }

  // The bound views are mapped once before the super constructor runs
  private CpcLayoutColorPickerBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    super(bindingComponent, roots[0], 0
        , (ColorPickListView) bindings[2]
        , (IconicsImageView) bindings[1]
        , (IconicsImageView) bindings[0]
    );
    // Clears the lookup tags once the views have been mapped.
    this.colorPickList.setTag(null);
    this.firstIcon.setTag(null);
    this.secondIcon.setTag(null);
    for (View root : roots) {
      // Storing the binding under R.id.dataBinding on each root lets it be found again from any of
      // the root views.
      root.setTag(R.id.dataBinding, this);
    }
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * No variables are held, so nothing is stored and every id returns true.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
