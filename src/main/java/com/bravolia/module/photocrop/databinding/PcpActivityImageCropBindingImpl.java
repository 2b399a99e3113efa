/*
 * Concrete binding for the image-crop layout, which declares no variables, so its binding work is
 * limited to dirty-flag bookkeeping. The public constructor maps the view tree once into a
 * four-slot array and hands those views to the superclass. It then registers itself on the root
 * view and requests a first rebind.
 */
package com.bravolia.module.photocrop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.galnemex.screen.video.recorder.R;

public class PcpActivityImageCropBindingImpl extends PcpActivityImageCropBinding {
  /**
   * Slot 0 holds the root layout; these ids fill slots 1 to 3, matching the casts in the private
   * constructor.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.pcp_toolbar, 1);
    viewIdMap.put(R.id.pcp_crop_tools_container, 2);
    viewIdMap.put(R.id.pcp_crop_view, 3);
  }

  /**
   * Starts at -1 and is set to 1 by invalidateAll; executeBindings clears it to 0, and
   * hasPendingBindings reports whether it is non-zero.
   */
  public long dirtyFlags = -1;

  public PcpActivityImageCropBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
  }

  // The bound views are mapped once and handed to the superclass constructor.
  private PcpActivityImageCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (RelativeLayout) bindings[0], (FrameLayout) bindings[2], (CropImageView) bindings[3], (Toolbar) bindings[1]);
    // Clears the root layout's tag once mapping has used it.
    this.rootLayout.setTag(null);
    // Stores this binding on the root view under the dataBinding id so it can be found from the
    // view later.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
