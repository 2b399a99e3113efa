/*
 * Declares the fit editor fragment's binding: one HorizontalSelectLayout plus two EditAction
 * variables, the option list mItems and the chosen mSelectedItem. inflate() loads that layout
 * through the data binding runtime with the default component. The concrete subclass implements
 * both setters by storing the value and scheduling a rebind, after which the values are pushed
 * into selectLayout.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.videoedit.model.EditAction;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.galnemex.screen.video.recorder.R;

import java.util.List;

public abstract class VeFragmentFitEditBinding extends ViewDataBinding {

    public final HorizontalSelectLayout selectLayout;

    public EditAction mSelectedItem;
    public List<EditAction> mItems;

    /**
     * _localFieldCount is passed straight through. The subclass uses 0 because neither variable is
     * observed for changes.
     */
    public VeFragmentFitEditBinding(Object _bindingComponent, View _root, int _localFieldCount, HorizontalSelectLayout selectLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectLayout = selectLayout;
    }

    public abstract void setSelectedItem(EditAction selectedItem);

    public abstract void setItems(List<EditAction> items);

    public static VeFragmentFitEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (VeFragmentFitEditBinding)inflateInternal(inflater, R.layout.ve_fragment_fit_edit, root, attachToRoot, defaultComponent);
    }
}
