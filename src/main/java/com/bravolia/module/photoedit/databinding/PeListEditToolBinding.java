/*
 * Abstract binding for the pe_list_edit_tool layout. It exposes the HorizontalSelectLayout and the
 * items and selectedItem variables, and its implementation forwards them to that layout. inflate
 * inflates the layout with the default binding component; the setters are abstract so each one
 * marks its own dirty bit and schedules a rebind.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

public abstract class PeListEditToolBinding extends ViewDataBinding {
    /**
     * The only view of the layout, handed in by the implementation's constructor after mapBindings
     * finds it.
     */
    public final com.bravolia.module.kernel.widget.HorizontalSelectLayout layout;

    // variables
    public java.util.List<e.e.a.i.tab.SelectableItem> items;
    public e.e.a.i.tab.SelectableItem selectedItem;

    public PeListEditToolBinding(Object bindingComponent, View view, int fieldCount
        , com.bravolia.module.kernel.widget.HorizontalSelectLayout layout
    ) {
        super(bindingComponent, view, fieldCount);
        this.layout = layout;
    }
    /**
     * Implementations store the list and schedule a rebind that passes it to the layout.
     */
    public abstract void setItems(java.util.List<e.e.a.i.tab.SelectableItem> items);
    public abstract void setSelectedItem(e.e.a.i.tab.SelectableItem selectedItem);

    public static PeListEditToolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (PeListEditToolBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pe_list_edit_tool, parent, attachToParent, defaultComponent);
    }
}
