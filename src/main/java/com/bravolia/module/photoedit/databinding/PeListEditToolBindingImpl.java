/*
 * Passes a list of selectable items and a selected item to a HorizontalSelectLayout. Each setter
 * stores its value, sets a dirty bit (0x1 selectedItem, 0x2 items) and schedules a rebind.
 * executeBindings clears the flags and pushes each changed value, or both after invalidateAll's
 * 0x4. No LiveData is observed, so updates arrive only through the setters.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

public class PeListEditToolBindingImpl extends PeListEditToolBinding {

    public long dirtyFlags = -1L;

    /**
     * mapBindings finds a single tagged view, the HorizontalSelectLayout, and passes it to the
     * base constructor; field count 0 means no observables are tracked.
     */
    public PeListEditToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            , (com.bravolia.module.kernel.widget.HorizontalSelectLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        this.layout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void setSelectedItem(e.e.a.i.tab.SelectableItem selectedItem) {
        this.selectedItem = selectedItem;
        synchronized (this) {
            // Bit 0x1 tells executeBindings to pass the selection to the layout again.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setItems(java.util.List<e.e.a.i.tab.SelectableItem> items) {
        this.items = items;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies id 3, the same id that setVariable() maps to setItems, even though the dirty bit is 0x2.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read after the flags are cleared, so a value set during this pass is still
        // applied, since its dirty bit is set again for the next pass.
        java.util.List<e.e.a.i.tab.SelectableItem> items = this.items;
        e.e.a.i.tab.SelectableItem selectedItem = this.selectedItem;
        // 0x6 is 0x2 | 0x4: the list is pushed when items were set or on a full rebind. Null is
        // passed as is.
        if ((dirtyFlags & 0x6L) != 0) {

            this.layout.setItems(items);
        }
        // 0x5 is 0x1 | 0x4: the selection is pushed when it was set or on a full rebind. In each
        // pass the list goes before the selection.
        if ((dirtyFlags & 0x5L) != 0) {

            this.layout.setSelectedItem(selectedItem);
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
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 sets off both updates in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable slots exist, so no field change ever asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 routes to setItems and id 1 to setSelectedItem, each with an unchecked cast. Other
        // ids return false.
        if (3 == variableId) {
            setItems((java.util.List<e.e.a.i.tab.SelectableItem>) variable);
        }
        else if (1 == variableId) {
            setSelectedItem((e.e.a.i.tab.SelectableItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
