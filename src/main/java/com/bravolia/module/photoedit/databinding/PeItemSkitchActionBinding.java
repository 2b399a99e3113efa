/*
 * Abstract binding for the pe_item_skitch_action layout, holding the listener and model variables
 * that its implementation reads when binding and on clicks. inflate inflates that layout with the
 * default binding component and casts the result to this type, so callers get the concrete
 * implementation through this base class.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

public abstract class PeItemSkitchActionBinding extends ViewDataBinding {
    // variables
    public app.ui.binding.ItemClickListener listener;

    public e.e.a.i.tab.SelectableItem model;

    public PeItemSkitchActionBinding(Object bindingComponent, View view, int fieldCount) {
        super(bindingComponent, view, fieldCount);
    }

    public static PeItemSkitchActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (PeItemSkitchActionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pe_item_skitch_action, parent, attachToParent, defaultComponent);
    }
}
