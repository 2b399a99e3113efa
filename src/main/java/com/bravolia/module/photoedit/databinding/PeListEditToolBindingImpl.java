package com.bravolia.module.photoedit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

public class PeListEditToolBindingImpl extends PeListEditToolBinding {

    /**
     * Bit 0x1 means selectedItem set, 0x2 items set, and 0x4 full rebind.
     */
    public long dirtyFlags = -1L;

    public PeListEditToolBindingImpl(c.n.e_2 bindingComponent, View root) {
        super(bindingComponent, root, 0
            , (com.bravolia.module.kernel.widget.HorizontalSelectLayout) ViewDataBinding.p(bindingComponent, root, 1, null, null)[0]
        );
        this.layout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        m();
    }

    @Override
    public void setSelectedItem(app.shared.module.edit.tab.SelectableItem selectedItem) {
        this.selectedItem = selectedItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        e(1);
        u();
    }

    @Override
    public void setItems(java.util.List<app.shared.module.edit.tab.SelectableItem> items) {
        this.items = items;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies id 3, the same id that z() maps to setItems, even though the dirty bit is 0x2.
        e(3);
        u();
    }

    @Override
    public void g() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<app.shared.module.edit.tab.SelectableItem> items = this.items;
        app.shared.module.edit.tab.SelectableItem selectedItem = this.selectedItem;
        // Mask 0x6 means items set or full rebind; mask 0x5 means selection set or full rebind.
        if ((dirtyFlags & 0x6L) != 0) {

            // When both bits are pending, the list is replaced before the selection is set.
            this.layout.setItems(items);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.layout.setSelectedItem(selectedItem);
        }
    }
    @Override
    public boolean k() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void m() {
        synchronized (this) {
            // The full-rebind bit 0x4 sits in both masks, so the next pass pushes both values,
            // nulls included.
            dirtyFlags = 0x4L;
        }
        u();
    }
    @Override
    public boolean r(int localFieldId, Object object, int fieldId) {
        // No observable fields exist (fieldCount is 0), so every change reports false.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }
    @Override
    public boolean z(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 sets the items and id 1 the selected item; other ids return false.
        if (3 == variableId) {
            setItems((java.util.List<app.shared.module.edit.tab.SelectableItem>) variable);
        }
        else if (1 == variableId) {
            setSelectedItem((app.shared.module.edit.tab.SelectableItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
