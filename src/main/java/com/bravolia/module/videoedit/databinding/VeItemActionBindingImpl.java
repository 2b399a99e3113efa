/*
 * Binds one EditAction to a square item. Its text view shows the action's title with the icon
 * above it, and fades when the action is disabled. The item arrives as variable 2 and the handler
 * as variable 5, and item.enabled is observed in slot 0. Changes set bits in mDirtyFlags and
 * request a rebind; executeBindings copies and clears the bits under the lock before updating the
 * text, icon and alpha. A click on the root reaches onClick through the shared ClickListener,
 * which reads the current item and handler at that moment.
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
import com.mikepenz.iconics.view.IconicsTextView;
import com.galnemex.screen.video.recorder.R;

public class VeItemActionBindingImpl extends VeItemActionBinding implements ClickListener.ClickListenerOwner {

    // 0x1 item.enabled, 0x2 item, 0x4 handler, 0x8 full rebind, 0x10/0x20 alpha branches
    public long mDirtyFlags = -1L;
    public final SquareFrameLayout mRoot;
    public final IconicsTextView mTitleView;
    public final View.OnClickListener mCallback0;

    public VeItemActionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the square root and the title view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private VeItemActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mRoot = (SquareFrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTitleView = (IconicsTextView) bindings[1];
        this.mTitleView.setTag(null);
        View view = root;
        view.setTag(R.id.dataBinding, this);
        mCallback0 = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Reached when item.enabled emits; field id 0 marks bit 0x1 and returns true.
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
        // Variable 2 is the item and 5 is the handler; any other id returns false and changes
        // nothing. Setting the handler only marks 0x4, which no view update reads, because onClick
        // fetches mHandler when the click happens.
        if (2 == variableId) {
            this.mItem = (EditAction) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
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
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is needed, since it is part of every update mask below.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeItemEnabled(fieldId);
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
        float itemEnabledAlpha = 0f;
        String itemTitle = null;
        String itemIcon;
        int itemIconColor = 0;
        // 0xb is enabled, item and full rebind.
        long enabledDirty = dirtyFlags & 0xbL;

        if (enabledDirty != 0L) {
            // 0xa is item and full rebind. When only enabled changed, the title and icon are
            // neither read nor set below.
            if ((dirtyFlags & 0xaL) != 0L && item != null) {
                itemTitle = item.title;
                itemIcon = item.icon;
                itemIconColor = item.iconColor;
            } else {
                itemTitle = null;
                itemIcon = null;
                itemIconColor = 0;
            }

            // read item.enabled
            LiveData itemEnabled = (item != null) ? item.enabled : null;
            // Points slot 0 at the current item's enabled LiveData, or releases it when the item
            // is null.
            updateLiveDataRegistration(0, itemEnabled);
            boolean itemEnabledGetValue = ViewDataBinding.safeUnbox(itemEnabled != null ? (Boolean) itemEnabled.getValue() : null);
            if (enabledDirty != 0L) {
                dirtyFlags |= itemEnabledGetValue ? 0x20L : 0x10L;
            }
            // An unset or missing enabled value unboxes to false, so the title view shows at 0.3
            // alpha; true gives full opacity.
            itemEnabledAlpha = itemEnabledGetValue ? 1.0f : 0.3f;
        } else {
            itemIcon = null;
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            this.mRoot.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            TextViewBindingAdapter.setText(this.mTitleView, itemTitle);
            CommonUtilsKt.setIconicsDrawableTop(this.mTitleView, itemIcon, itemIconColor);
        }
        // View.setAlpha needs API 11, hence the build level check.
        if ((dirtyFlags & 0xbL) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.mTitleView.setAlpha(itemEnabledAlpha);
        }
    }

    // the handler takes the click if set, otherwise the item performs itself
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        EditAction item = mItem;
        ItemClickListener handler = mHandler;
        if (handler != null) {
            // The handler is called even when no item is set, in which case it receives null.
            handler.onItemClick(callbackArg_0, item);
        }
        else if (item != null) {
            item.perform();
        }
    }
}
