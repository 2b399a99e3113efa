/*
 * Abstract binding for the pe_view_edit_save layout, exposing three NotTouchableSpinner views for
 * format, quality and size, each paired with the FlexboxLayout around it. The binding has no
 * variables; it only gives callers typed access to these views. inflate inflates the layout with
 * the default binding component and returns the implementation as this type.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

public abstract class PeViewEditSaveBinding extends ViewDataBinding {
    public final com.bravolia.module.edit_uikit.widget.NotTouchableSpinner peFormatSpinner;
    public final com.google.android.flexbox.FlexboxLayout peFormatSpinnerLayout;
    public final com.bravolia.module.edit_uikit.widget.NotTouchableSpinner peQualitySpinner;
    public final com.google.android.flexbox.FlexboxLayout peQualitySpinnerLayout;
    public final com.bravolia.module.edit_uikit.widget.NotTouchableSpinner peSizeSpinner;
    public final com.google.android.flexbox.FlexboxLayout peSizeSpinnerLayout;

    /**
     * Parameters come in pairs of spinner then layout: the first pair is format, the second
     * quality, the third size. The implementation passes its bindings array in this order.
     */
    public PeViewEditSaveBinding(Object bindingComponent, View view, int fieldCount
        , com.bravolia.module.edit_uikit.widget.NotTouchableSpinner firstSpinner
        , com.google.android.flexbox.FlexboxLayout firstLayout
        , com.bravolia.module.edit_uikit.widget.NotTouchableSpinner secondSpinner
        , com.google.android.flexbox.FlexboxLayout secondLayout
        , com.bravolia.module.edit_uikit.widget.NotTouchableSpinner thirdSpinner
        , com.google.android.flexbox.FlexboxLayout thirdLayout
    ) {
        super(bindingComponent, view, fieldCount);
        this.peFormatSpinner = firstSpinner;
        this.peFormatSpinnerLayout = firstLayout;
        this.peQualitySpinner = secondSpinner;
        this.peQualitySpinnerLayout = secondLayout;
        this.peSizeSpinner = thirdSpinner;
        this.peSizeSpinnerLayout = thirdLayout;
    }

    /**
     * Inflates pe_view_edit_save and returns its binding, which gives typed access to the three
     * spinners and their layouts.
     */
    public static PeViewEditSaveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (PeViewEditSaveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pe_view_edit_save, parent, attachToParent, defaultComponent);
    }
}
