/*
 * Concrete binding for the image-edit activity layout: it finds the layout's views once, hands
 * them to the typed fields of its parent class and keeps a single dirty flag. mapBindings walks
 * the inflated tree into a seven-slot array, with the root at index 0 and the views listed in
 * sViewsWithIds at indexes 1 to 6. The private constructor casts each slot to the field type its
 * parent expects. Because nothing is observed and no variable is stored, a rebind only clears the
 * flag.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.photoedit.widget.ImageEditView;
import com.galnemex.screen.video.recorder.R;

public class PeActivityImageEditBindingImpl extends PeActivityImageEditBinding {
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 1; reads and writes happen under the instance lock so updates
     * from different threads stay consistent.
     */
    public long mDirtyFlags = -1;
    /**
     * Maps each view id to its slot in the array mapBindings fills; the slot must match the cast
     * in the private constructor, for example pe_edit_view goes to slot 4 and is cast to
     * ImageEditView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pe_edit_toolbar, 1);
        sViewsWithIds.put(R.id.ad_container, 2);
        sViewsWithIds.put(R.id.pe_edit_tools_container, 3);
        sViewsWithIds.put(R.id.pe_edit_view, 4);
        sViewsWithIds.put(R.id.pe_edit_pop_container, 5);
        sViewsWithIds.put(R.id.pe_edit_state_view, 6);
    }

    public PeActivityImageEditBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 7 is the array size: the root at index 0 plus the six id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private PeActivityImageEditBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
            (AdContainerView) bindings[2],
            (FrameLayout) bindings[5],
            (ConstraintLayout) bindings[0],
            (StateView) bindings[6],
            (Toolbar) bindings[1],
            (FrameLayout) bindings[3],
            (ImageEditView) bindings[4]
        );
        // Clears the tag the layout put on the root for mapBindings, then stores this binding
        // under R.id.dataBinding so it can be found from the root view.
        this.rootLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for every slot because the constructor registers zero observer slots, so no
     * observed change can make this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Accepts any id and value without storing anything and reports success.
     */
    @Override
    public boolean setVariable(int localFieldId, Object object) {
        return true;
    }

    /**
     * Nothing is bound here, so clearing the flag is all that makes hasPendingBindings report
     * false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
