/*
 * Shows an AudioInternalAppInfo's icon and name in a row of three views. setVariable stores the
 * item and sets flag 0x1, and invalidateAll sets the full-rebind flag 0x2; both then schedule a
 * rebind. executeBindings reads the item once and pushes its icon and name into the image and text
 * views. Nothing inside the item is observed, so changes to its fields show only after the item is
 * set again or the binding is invalidated.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnemex.screen.video.recorder.R;

public class ItemAudioInternalAppInfoBindingImpl extends ItemAudioInternalAppInfoBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;

    public ItemAudioInternalAppInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the image view and 2 the text view. No view
        // needs an id-only entry, so the table is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemAudioInternalAppInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        // Variable id 2 is the item. Setting it marks flag 0x1, notifies listeners of that
        // property and schedules a rebind.
        if (2 == variableId) {
            this.mItem = (app.audio.internal.AudioInternalAppInfo) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            // Any other id is reported back as not handled.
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
            // Copies and clears the flags under the lock, so an item set while binding runs raises
            // new flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable itemIcon = null;
        java.lang.CharSequence itemName = null;
        app.audio.internal.AudioInternalAppInfo item = mItem;

        // 0x3 covers both item (0x1) and full rebind (0x2). For example, setVariable leaves 0x1,
        // and 0x1 & 0x3 = 1, so the views update.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves the icon and name null, which clears both views.
                if (item != null) {
                    itemIcon = item.icon;
                    itemName = item.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setImageDrawable(itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
