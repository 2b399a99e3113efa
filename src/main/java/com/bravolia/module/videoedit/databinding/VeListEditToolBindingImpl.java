package com.bravolia.module.videoedit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import c.n.e_2;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.videoedit.model.EditAction;
import com.galnemex.screen.video.recorder.R;

import java.util.List;

/**
 * Dirty bits: 0x1 is the selected item, 0x2 the item list and 0x4 a full rebind.
 */
public class VeListEditToolBindingImpl extends VeListEditToolBinding {

    public long mDirtyFlags = -1;

    public VeListEditToolBindingImpl(e_2 bindingComponent, View root) {
        super(bindingComponent, root, 0, (HorizontalSelectLayout) ViewDataBinding.p(bindingComponent, root, 1, null, null)[0]);
        selectLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        m();
    }

    @Override
    public void m() {
        synchronized (this) {
            // 0x4 is in both masks checked by g(), so a full rebind pushes both the list and the
            // selection.
            mDirtyFlags = 0x4L;
        }
        u();
    }

    @Override
    public boolean k() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Zero local fields are passed to the base class, so nothing is observed and every
     * notification is ignored.
     */
    @Override
    public boolean r(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean z(int variableId, Object value) {
        boolean variableSet = true;
        // Id 1 is the selected item and id 3 is the list. Any other id returns false.
        if (1 == variableId) {
            mSelectedItem = (EditAction) value;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            e(1);
            u();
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
        e(3);
        super.u();
    }

    @Override
    public void g() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read-and-clear under the lock, so a change made during g() is kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditAction selectedItem = mSelectedItem;
        List<EditAction> items = mItems;
        // Runs before the selection update, so a selection that changes together with the list is
        // applied after the new list is set.
        if ((dirtyFlags & 0x6L) != 0) {
            selectLayout.setItems(items);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            selectLayout.setSelectedItem(selectedItem);
        }
    }


}
