/*
 * Links the pe_view_edit_save layout, which may have several root views, to its binding. It finds
 * the three spinners by id and their three layouts by tag. There are no variables or observables,
 * so executeBindings has nothing to set and only clears the dirty flags. invalidateAll still runs
 * once so hasPendingBindings reports work until that first pass.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

public class PeViewEditSaveBindingImpl extends PeViewEditSaveBinding {

    /**
     * Maps view ids to binding slots for views found by id: size spinner 3, quality spinner 4,
     * format spinner 5. Slots 0 to 2 are the tagged layouts.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pe_size_spinner, 3);
        sViewsWithIds.put(R.id.pe_quality_spinner, 4);
        sViewsWithIds.put(R.id.pe_format_spinner, 5);
    }
    public long dirtyFlags = -1L;

    public PeViewEditSaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // Collects 6 views across all roots, using sViewsWithIds for the spinners, and passes the
        // array to the private constructor.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 6, null, sViewsWithIds));
    }

    private PeViewEditSaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots match the base parameters pairwise: format spinner 5 with layout 2, quality
        // spinner 4 with layout 1, size spinner 3 with layout 0.
        super(bindingComponent, roots[0], 0
            , (com.bravolia.module.edit_uikit.widget.NotTouchableSpinner) bindings[5]
            , (com.google.android.flexbox.FlexboxLayout) bindings[2]
            , (com.bravolia.module.edit_uikit.widget.NotTouchableSpinner) bindings[4]
            , (com.google.android.flexbox.FlexboxLayout) bindings[1]
            , (com.bravolia.module.edit_uikit.widget.NotTouchableSpinner) bindings[3]
            , (com.google.android.flexbox.FlexboxLayout) bindings[0]
        );
        // Only the three tagged layouts have their tags cleared; the spinners were found through
        // sViewsWithIds.
        this.peFormatSpinnerLayout.setTag(null);
        this.peQualitySpinnerLayout.setTag(null);
        this.peSizeSpinnerLayout.setTag(null);
        // Each root gets the binding tag, so the binding can be found from any of them.
        for(View root : roots) {
            root.setTag(R.id.dataBinding, this);
        }

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing to update; clearing the flags keeps hasPendingBindings() false until invalidateAll() runs again.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1 only marks a pending pass; executeBindings reads no flag bits.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots, so field changes never request a rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

}
