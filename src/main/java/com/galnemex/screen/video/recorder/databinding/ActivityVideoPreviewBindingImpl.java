/*
 * Concrete binding for the video preview layout. It locates nine views, gives eight to the base
 * class and keeps the root ConstraintLayout. It follows the dirty-flag steps of ViewDataBinding
 * but has nothing to bind: executeBindings only clears the flag, onFieldChange never asks for a
 * rebind, and setVariable accepts any id.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.kernel.widget.photoview.PhotoView;
import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsTextView;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.widget.CustomJzvdStd;

public class ActivityVideoPreviewBindingImpl extends ActivityVideoPreviewBinding  {

    /**
     * Slots 1 to 8 hold the views found by id, and slot 0 is the root, so mapBindings gets 9
     * slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.preview_video_player, 1);
        sViewsWithIds.put(R.id.preview_image, 2);
        sViewsWithIds.put(R.id.preview_image_tools, 3);
        sViewsWithIds.put(R.id.preview_share, 4);
        sViewsWithIds.put(R.id.preview_edit, 5);
        sViewsWithIds.put(R.id.preview_delete, 6);
        sViewsWithIds.put(R.id.preview_state_view, 7);
        sViewsWithIds.put(R.id.preview_toolbar, 8);
    }
    // variables
    public long mDirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityVideoPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ActivityVideoPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields. The casts follow the slot order in sViewsWithIds; for example,
        // slot 6 is preview_delete and goes in as deleteButton.
        super(bindingComponent, root, 0
            , (com.mikepenz.iconics.view.IconicsTextView) bindings[6]
            , (com.mikepenz.iconics.view.IconicsTextView) bindings[5]
            , (com.bravolia.module.kernel.widget.photoview.PhotoView) bindings[2]
            , (com.google.android.flexbox.FlexboxLayout) bindings[3]
            , (com.mikepenz.iconics.view.IconicsTextView) bindings[4]
            , (com.bravolia.module.kernel.widget.StateView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.galnemex.screen.video.recorder.widget.CustomJzvdStd) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's binding tag; the binding itself is stored on root under
        // R.id.dataBinding.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets flag 0x1 and requests a rebind, whose pass only clears the flag again.
        invalidateAll();
    }

    /**
     * Binds nothing. Resetting the flags makes hasPendingBindings report false afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Marks the single flag 0x1 so that hasPendingBindings reports work until the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and stores nothing, since this binding holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
}
