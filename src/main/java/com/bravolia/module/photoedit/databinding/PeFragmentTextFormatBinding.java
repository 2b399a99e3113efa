/*
 * Declares the binding for the text-format layout. It holds the TextFormatViewModel variable and
 * inflates the layout through the library's default binding component, leaving setViewModel and
 * the view wiring to the implementation.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import app.editor.text.stroke.TextFormatViewModel;
import com.galnemex.screen.video.recorder.R;

public abstract class PeFragmentTextFormatBinding extends ViewDataBinding {
    public TextFormatViewModel mViewModel;

    public PeFragmentTextFormatBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(TextFormatViewModel viewModel);
    @SuppressWarnings("unchecked")
    public static PeFragmentTextFormatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast succeeds only if the binding registered for this layout extends this class.
        return (PeFragmentTextFormatBinding) inflateInternal(inflater, R.layout.pe_fragment_text_format, root, attachToRoot, defaultComponent);
    }
}
