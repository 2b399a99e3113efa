/*
 * Declares the binding for the text-input layout. It exposes the left and right icon buttons and
 * the edit field, holds an ItemClickListener as the view-model variable, and inflates the layout
 * with the library's default binding component.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.ItemClickListener;
import com.bravolia.module.photoedit.widget.InputEditText;
import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

public abstract class PeFragmentTextInputBinding extends ViewDataBinding {
    public final IconicsImageView leftButton;
    public final IconicsImageView rightButton;
    public final InputEditText peTextEdit;
    /**
     * Receives both button clicks; the implementation reads it at click time, so it can be set
     * after inflation.
     */
    public ItemClickListener mViewModel;

    public PeFragmentTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconicsImageView leftButton
        , IconicsImageView rightButton
        , InputEditText textEdit
        ) {
        // The view references come from the implementation's mapBindings array and are stored as
        // passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.peTextEdit = textEdit;
    }
    public abstract void setViewModel(ItemClickListener viewModel);
    @SuppressWarnings("unchecked")
    public static PeFragmentTextInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (PeFragmentTextInputBinding) inflateInternal(inflater, R.layout.pe_fragment_text_input, root, attachToRoot, defaultComponent);
    }
}
