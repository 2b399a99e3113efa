package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

/**
 * Save options view with three spinners, each paired with a FlexboxLayout. The binding declares no
 * variables.
 */
public abstract class PeViewEditSaveBinding extends ViewDataBinding {
    public final com.bravolia.module.edit_uikit.widget.NotTouchableSpinner firstSpinner;
    public final com.google.android.flexbox.FlexboxLayout firstLayout;
    public final com.bravolia.module.edit_uikit.widget.NotTouchableSpinner secondSpinner;
    public final com.google.android.flexbox.FlexboxLayout secondLayout;
    public final com.bravolia.module.edit_uikit.widget.NotTouchableSpinner thirdSpinner;
    public final com.google.android.flexbox.FlexboxLayout thirdLayout;

    /**
     * Fields are stored in argument order. The Impl passes bindings[5], [2], [4], [1], [3], [0],
     * so firstSpinner is the format spinner, secondSpinner the quality spinner and thirdSpinner
     * the size spinner.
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
        this.firstSpinner = firstSpinner;
        this.firstLayout = firstLayout;
        this.secondSpinner = secondSpinner;
        this.secondLayout = secondLayout;
        this.thirdSpinner = thirdSpinner;
        this.thirdLayout = thirdLayout;
    }

    /**
     * Inflates pe_view_edit_save and casts the result to this type.
     */
    public static PeViewEditSaveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        c.n.d_2 defaultComponent = c.n.f_2.a;
        return (PeViewEditSaveBinding) ViewDataBinding.l(inflater, R.layout.pe_view_edit_save, parent, attachToParent, null);
    }
}
