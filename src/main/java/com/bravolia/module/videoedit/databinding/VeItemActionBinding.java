/*
 * Declares the data of a single edit action item: the EditAction it shows and an optional
 * ItemClickListener that takes its clicks. It names no views. inflate builds the concrete binding
 * from the action item layout with the default binding component, and the concrete binding's
 * setVariable fills both fields.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ItemClickListener;
import app.videoedit.model.EditAction;

import com.galnemex.screen.video.recorder.R;

public abstract class VeItemActionBinding extends ViewDataBinding {

    public ItemClickListener mHandler;
    public EditAction mItem;

    public VeItemActionBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public static VeItemActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (VeItemActionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ve_item_action, root, attachToRoot, defaultComponent);
    }
}
