/*
 * Declares the data of a checkable edit action item: the EditAction it shows and an optional
 * ItemClickListener for its clicks. It names no views. inflate creates the concrete binding from
 * the checkable action layout with the default binding component, and the concrete binding's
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

public abstract class VeItemCheckableActionBinding extends ViewDataBinding {

    public ItemClickListener mHandler;
    public EditAction mItem;

    public VeItemCheckableActionBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public static VeItemCheckableActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (VeItemCheckableActionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ve_item_checkable_action, root, attachToRoot,
                defaultComponent);
    }
}
