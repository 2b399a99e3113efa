package com.bravolia.module.kernel.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import c.n.e_2;

import com.galnemex.screen.video.recorder.R;

public class KnViewCircularLoadingBindingImpl extends KnViewCircularLoadingBinding {

  public long dirtyFlags = -1L;

  public KnViewCircularLoadingBindingImpl(e_2 bindingComponent, View root) {
    // One view is mapped, and index 0 is the root FrameLayout itself.
    super(bindingComponent, root, 0
        , (FrameLayout) ViewDataBinding.p(bindingComponent, root, 1, null, null)[0]
    );
    this.loadingLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    m();
  }

  @Override
  public void g() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean k() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void m() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    u();
  }

  @Override
  public boolean z(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean r(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
