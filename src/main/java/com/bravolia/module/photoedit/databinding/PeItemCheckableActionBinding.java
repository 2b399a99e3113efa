/*
 * Base type for the checkable action-item layout, holding the SelectableItem shown and the
 * ItemClickListener for its clicks. It exposes no view fields, and inflate builds it from
 * R.layout.pe_item_checkable_action with the default component.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

import app.ui.binding.ItemClickListener;
import e.e.a.i.tab.SelectableItem;

public abstract class PeItemCheckableActionBinding extends ViewDataBinding {

    public ItemClickListener listener;
    public SelectableItem model;

    public PeItemCheckableActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static PeItemCheckableActionBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast holds only if that layout yields a binding of this type.
        return (PeItemCheckableActionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pe_item_checkable_action, root, attachToRoot, defaultComponent);
    }
}
