/*
 * Base type for the icon action-item layout, carrying the SelectableItem shown and the
 * ItemClickListener for its clicks but no view fields. inflate builds it from
 * R.layout.pe_item_icon_action using the default binding component.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

import app.ui.binding.ItemClickListener;
import e.e.a.i.tab.SelectableItem;

public abstract class PeItemIconActionBinding extends ViewDataBinding {

    public ItemClickListener listener;
    public SelectableItem model;

    public PeItemIconActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static PeItemIconActionBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast holds only if that layout yields a binding of this type.
        return (PeItemIconActionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pe_item_icon_action, root, attachToRoot, defaultComponent);
    }
}
