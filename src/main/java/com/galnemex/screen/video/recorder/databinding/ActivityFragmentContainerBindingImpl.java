/*
 * Binds the fragment-container layout. The constructor collects the root LinearLayout, the
 * toolbar, the ad container and the fragment frame from the inflated tree, then requests one
 * rebind. There are no bound variables or observed fields, so the dirty bit set by invalidateAll
 * is the only state, and executeBindings just clears it.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.galnemex.screen.video.recorder.R;

public class ActivityFragmentContainerBindingImpl extends ActivityFragmentContainerBinding {

    /**
     * This id-to-slot table is read by mapBindings. Slot 0 stays for the root view.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ad_container, 2);
        sViewsWithIds.put(R.id.fragment_container, 3);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ActivityFragmentContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivityFragmentContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, so nothing observable is registered and onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.bravolia.module.ad.view.AdContainerView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the bit and requests a rebind. The all-ones starting value of mDirtyFlags is
        // replaced here during construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
