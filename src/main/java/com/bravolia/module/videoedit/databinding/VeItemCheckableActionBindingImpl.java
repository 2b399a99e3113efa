/*
 * Binds one EditAction to a square item holding a checkable text view. The view shows the action's
 * title and icon, fades when the action is disabled and reflects its checked state. The item is
 * variable 2 and the handler variable 5; item.enabled and item.checked are observed in slots 0 and
 * 1. Each change sets a bit in mDirtyFlags and requests a rebind. executeBindings copies and
 * clears the bits under the lock and updates only the properties whose inputs changed. Clicks on
 * the root reach onClick through the shared ClickListener.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.common.CommonUtilsKt;
import app.ui.binding.ItemClickListener;
import app.videoedit.model.EditAction;
import app.editor.core.videoedit.generated.callback.ClickListener;

import com.bravolia.module.kernel.widget.SquareFrameLayout;
import com.mikepenz.iconics.view.IconicsCheckableTextView;
import com.galnemex.screen.video.recorder.R;

public class VeItemCheckableActionBindingImpl extends VeItemCheckableActionBinding implements ClickListener.ClickListenerOwner {

    // 0x1 item.enabled, 0x2 item.checked, 0x4 item, 0x8 handler, 0x10 full rebind, 0x20/0x40 alpha branches
    public long mDirtyFlags = -1L;
    public final SquareFrameLayout mRoot;
    public final IconicsCheckableTextView mCheckableView;
    public final View.OnClickListener mCallback0;

    public VeItemCheckableActionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private VeItemCheckableActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData slots, for enabled and checked.
        super(bindingComponent, root, 2
        );
        this.mRoot = (SquareFrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mCheckableView = (IconicsCheckableTextView) bindings[1];
        this.mCheckableView.setTag(null);
        View view = root;
        view.setTag(R.id.dataBinding, this);
        mCallback0 = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Reached for slot 1 when item.checked emits; field id 0 marks bit 0x2 and returns true.
     */
    public final boolean onChangeItemChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Reached for slot 0 when item.enabled emits; field id 0 marks bit 0x1 and returns true.
     */
    public final boolean onChangeItemEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable 2 sets the item and 5 the handler; other ids return false. The handler bit 0x8
        // is in no update mask, because onClick reads mHandler at click time.
        if (2 == variableId) {
            this.mItem = (EditAction) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        }
        else {
            if (5 != variableId) {
                return false;
            }
            this.mHandler = (ItemClickListener) variable;
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone forces every property, since each mask below contains it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is enabled and slot 1 is checked, matching the indexes given to
        // updateLiveDataRegistration.
        switch (localFieldId) {
            case 0: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeItemEnabled(fieldId);
            }
            case 1: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeItemChecked(fieldId);
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        EditAction item = mItem;
        String itemTitle;
        String itemIcon;
        int itemIconColor;
        boolean itemCheckedGetValue;
        float itemEnabledAlpha;

        // 0x17 is enabled, checked, item and full rebind. If none of these is set, every value
        // keeps its default and only the listener check can run.
        if ((dirtyFlags & 0x17L) != 0L) {
            // 0x14 is item and full rebind, the only bits that change the title, icon and colour.
            if ((dirtyFlags & 0x14L) != 0L && item != null) {
                itemTitle = item.title;
                itemIcon = item.icon;
                itemIconColor = item.iconColor;
            } else {
                itemTitle = null;
                itemIcon = null;
                itemIconColor = 0;
            }

            // 0x15 is enabled, item and full rebind.
            long enabledDirty = dirtyFlags & 0x15L;
            if (enabledDirty != 0L) {
                // read item.enabled
                LiveData itemEnabled = (item != null) ? item.enabled : null;
                updateLiveDataRegistration(0, itemEnabled);
                boolean itemEnabledGetValue = ViewDataBinding.safeUnbox(itemEnabled != null ? (Boolean) itemEnabled.getValue() : null);
                if (enabledDirty != 0L) {
                    dirtyFlags |= itemEnabledGetValue ? 0x40L : 0x20L;
                }
                // Example: enabled true gives alpha 1.0; false, unset or no item gives 0.3.
                itemEnabledAlpha = itemEnabledGetValue ? 1.0f : 0.3f;
            } else {
                itemEnabledAlpha = 0f;
            }

            // 0x16 is checked, item and full rebind. Example: if only item.checked emits, the
            // flags are 0x2, so only setChecked runs below.
            if ((dirtyFlags & 0x16L) != 0L) {
                // read item.checked
                LiveData itemChecked = (item != null) ? item.checked : null;
                updateLiveDataRegistration(1, itemChecked);
                // A null item or an unset value unboxes to false, leaving the view unchecked.
                itemCheckedGetValue = ViewDataBinding.safeUnbox(itemChecked != null ? (Boolean) itemChecked.getValue() : null);
            } else {
                itemCheckedGetValue = false;
            }
        } else {
            itemCheckedGetValue = false;
            itemTitle = null;
            itemIcon = null;
            itemIconColor = 0;
            itemEnabledAlpha = 0f;
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            this.mRoot.setOnClickListener(mCallback0);
            // The inner view is made neither clickable nor focusable so it does not take the
            // touch, and the root's listener receives the click.
            this.mCheckableView.setClickable(false);
            this.mCheckableView.setFocusable(false);
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            TextViewBindingAdapter.setText(this.mCheckableView, itemTitle);
            // The same icon string is passed for both of the helper's icon arguments.
            CommonUtilsKt.setCheckedIconicsDrawableTop(this.mCheckableView, itemIcon, itemIcon, itemIconColor);
        }
        // View.setAlpha needs API 11.
        if ((dirtyFlags & 0x15L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.mCheckableView.setAlpha(itemEnabledAlpha);
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            this.mCheckableView.setChecked(itemCheckedGetValue);
        }
    }

    // the handler takes the click if set, otherwise the item performs itself
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        EditAction item = mItem;
        ItemClickListener handler = mHandler;
        if (handler != null) {
            // The handler gets the clicked root and the item, which is null if no item has been
            // set.
            handler.onItemClick(callbackArg_0, item);
        }
        else if (item != null) {
            item.perform();
        }
    }
}
