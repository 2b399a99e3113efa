package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

import app.ui.binding.ItemClickListener;
import app.shared.core.editor.tab.SelectableItem;

/**
 * Base binding for an icon action item: a SelectableItem model and an optional ItemClickListener.
 */
public abstract class PeItemIconActionBinding extends ViewDataBinding {

    public ItemClickListener listener;
    public SelectableItem model;

    public PeItemIconActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static PeItemIconActionBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot) {
        c.n.d_2 defaultComponent = c.n.f_2.a;
        // The cast holds only when pe_item_icon_action inflates to a binding of this type.
        return (PeItemIconActionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pe_item_icon_action, root, attachToRoot, null);
    }
}
