/*
 * Pushes the selected action and the action list into the select layout using three dirty bits:
 * 0x1 for selection, 0x2 for items and 0x4 for a full rebind. The setters mark their bit and
 * request a rebind, and executeBindings applies only the parts whose bits are set.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import app.videoedit.model.EditAction;
import com.galnemex.screen.video.recorder.R;

import java.util.List;

public class VeListEditToolBindingImpl extends VeListEditToolBinding {

    public long mDirtyFlags = -1;

    public VeListEditToolBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange
        // always returns false; view index 0 is the root select layout.
        super(bindingComponent, root, 0, (HorizontalSelectLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        selectLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 1 is the selected item and id 3 is the item list; any other id returns
        // false.
        if (1 == variableId) {
            mSelectedItem = (EditAction) value;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (3 == variableId) {
            setItems((List<EditAction>) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItems(List<EditAction> items) {
        this.mItems = items;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditAction selectedItem = mSelectedItem;
        List<EditAction> items = mItems;
        // 0x6 covers the items bit and the full-rebind bit. For example, after only setItems (0x2)
        // the list is pushed, but the selection is not, because 0x2 & 0x5 is 0.
        if ((dirtyFlags & 0x6L) != 0) {
            selectLayout.setItems(items);
        }
        // On a full rebind (0x4) both branches run: items first, then selection.
        if ((dirtyFlags & 0x5L) != 0) {
            selectLayout.setSelectedItem(selectedItem);
        }
    }


}
