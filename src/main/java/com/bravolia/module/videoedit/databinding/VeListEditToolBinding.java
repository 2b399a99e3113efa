/*
 * Abstract data-binding base for the edit-tool strip. It holds the selected action, the action
 * list and the HorizontalSelectLayout they are pushed into. The generated subclass supplies
 * setItems and the binding logic, and inflate builds the binding from the ve_list_edit_tool
 * layout.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import app.videoedit.model.EditAction;
import com.galnemex.screen.video.recorder.R;

import java.util.List;

public abstract class VeListEditToolBinding extends ViewDataBinding {

    public EditAction mSelectedItem;

    public List<EditAction> mItems;

    public final HorizontalSelectLayout selectLayout;

    public VeListEditToolBinding(Object bindingComponent, View root, int localFieldCount, HorizontalSelectLayout selectLayout) {
        super(bindingComponent, root, localFieldCount);
        this.selectLayout = selectLayout;
    }


    public static VeListEditToolBinding inflate(LayoutInflater inflater,
                                                ViewGroup root,
                                                boolean attachToRoot) {
        // A null component means the default binding component is used; the cast relies on this
        // layout's binding being of this type.
        return (VeListEditToolBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ve_list_edit_tool, root, attachToRoot, null);
    }

    public abstract void setItems(List<EditAction> items);
}
