/*
 * Binds only the root FrameLayout of the purchase dialog and has no variables or observed fields,
 * so a binding pass does nothing but clear the dirty flags. The constructor maps a single slot,
 * tags the root with this binding and invalidates once.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import com.galnemex.screen.video.recorder.R;

public class DialogPurchasePresentBindingImpl extends DialogPurchasePresentBinding {

    // views
    public final android.widget.FrameLayout mboundView0;

    public DialogPurchasePresentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot is enough because only the root view at index 0 is mapped and no ids are
        // listed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private DialogPurchasePresentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 marks a full rebind, which executeBindings consumes without
                // touching any view.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id without storing anything, since this binding holds no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags under the lock is the whole pass, after which hasPendingBindings
        // reports false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
