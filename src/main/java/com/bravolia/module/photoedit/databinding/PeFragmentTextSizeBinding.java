/*
 * Declares the binding for the text-size layout. It exposes a slider and its value text, holds a
 * TextStrokeWidthListener as the view-model variable, and inflates the layout with the library's
 * default binding component.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.slider.Slider;
import com.galnemex.screen.video.recorder.R;

import app.editor.text.stroke.TextStrokeWidthListener;

public abstract class PeFragmentTextSizeBinding extends ViewDataBinding {
    public final Slider slider;
    public final TextView valueText;
    public TextStrokeWidthListener mViewModel;

    /**
     * The view arguments come as valueText then slider, the reverse of the field order, so callers
     * must pass them in that order.
     */
    public PeFragmentTextSizeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView valueText
        , Slider slider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slider = slider;
        this.valueText = valueText;
    }
    public abstract void setViewModel(TextStrokeWidthListener viewModel);
    @SuppressWarnings("unchecked")
    public static PeFragmentTextSizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast succeeds only if the binding registered for this layout extends this class.
        return (PeFragmentTextSizeBinding) inflateInternal(inflater, R.layout.pe_fragment_text_size, root, attachToRoot, defaultComponent);
    }
}
