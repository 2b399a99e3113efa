/*
 * Concrete binding for the circular loading layout. It maps one view and tags the root with
 * itself. Because it has no variables, dirtyFlags only marks the first pass as pending until
 * executeBindings clears it.
 */
package com.bravolia.module.kernel.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.galnemex.screen.video.recorder.R;

public class KnViewCircularLoadingBindingImpl extends KnViewCircularLoadingBinding {

  public long dirtyFlags = -1L;

  public KnViewCircularLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings is asked for one view; element 0 is the loading FrameLayout, cast before super
    // stores it.
    super(bindingComponent, root, 0
        , (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
    );
    this.loadingLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // With no variables, every id is reported as set and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
