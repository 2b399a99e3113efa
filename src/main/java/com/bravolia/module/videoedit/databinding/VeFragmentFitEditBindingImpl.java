/*
 * Pushes the item list and the selected item into a HorizontalSelectLayout. Each setter records
 * its bit in mDirtyFlags (0x1 for the selection, 0x2 for the items) and requests a rebind, and
 * invalidateAll sets 0x4. executeBindings then applies only the parts whose bits are set, with the
 * items applied before the selection.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.videoedit.model.EditAction;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.galnemex.screen.video.recorder.R;

import java.util.List;

public class VeFragmentFitEditBindingImpl extends VeFragmentFitEditBinding {

    public VeFragmentFitEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot: the root view is itself the HorizontalSelectLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private VeFragmentFitEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        super(bindingComponent, root, 0
            , (HorizontalSelectLayout) bindings[0]
            );
        this.selectLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setSelectedItem((EditAction) variable);
        }
        else if (3 == variableId) {
            setItems((List<EditAction>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedItem(EditAction SelectedItem) {
        this.mSelectedItem = SelectedItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }
    @Override
    public void setItems(List<EditAction> Items) {
        this.mItems = Items;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditAction selectedItem = mSelectedItem;
        List<EditAction> items = mItems;

        // 0x6 means items or setup, and 0x5 means selection or setup. For example, after
        // setSelectedItem alone the mask is 0x1, so only the selection is reapplied and the list
        // is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.selectLayout.setItems(items);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.selectLayout.setSelectedItem(selectedItem);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectedItem
        flag 1 (0x2L): items
        flag 2 (0x4L): null
    flag mapping end*/
}
