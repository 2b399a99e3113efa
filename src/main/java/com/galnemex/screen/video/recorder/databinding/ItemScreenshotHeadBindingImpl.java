/*
 * Shows a sticky header item's name in the single TextView that forms the layout's root. Setting
 * the item raises flag 0x1 and invalidateAll raises 0x2, and each schedules a rebind.
 * executeBindings reads stickyHeadName once and writes it to the text view. Nothing inside the
 * item is observed, so a renamed header shows only after the item is set again or the binding is
 * invalidated.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnemex.screen.video.recorder.R;

public class ItemScreenshotHeadBindingImpl extends ItemScreenshotHeadBinding  {

    // views
    @NonNull
    public final android.widget.TextView mboundView0;

    public ItemScreenshotHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ItemScreenshotHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the item; any other id returns false.
        if (2 == variableId) {
            this.mItem = (app.screenshot.StickyHeaderItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means an item set during a pass raises its flag again and
            // schedules another pass rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String itemStickyHeadName = null;
        app.screenshot.StickyHeaderItem item = mItem;

        // 0x3 = item (0x1) | full rebind (0x2); a null item leaves the name null and clears the
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemStickyHeadName = item.stickyHeadName;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemStickyHeadName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
