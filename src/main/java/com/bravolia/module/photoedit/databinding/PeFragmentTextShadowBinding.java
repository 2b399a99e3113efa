/*
 * Declares the binding for the text-shadow layout. It exposes a slider and the text view that
 * shows its value, holds a TextShadowViewModel, and inflates the layout with the library's default
 * binding component.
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

import app.editor.text.stroke.TextShadowViewModel;

public abstract class PeFragmentTextShadowBinding extends ViewDataBinding {
    public final Slider slider;
    public final TextView valueText;
    public TextShadowViewModel mViewModel;

    /**
     * The views arrive as valueText then slider, the reverse of the field order; the
     * implementation passes bindings[2] and then bindings[1] to match.
     */
    public PeFragmentTextShadowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView valueText
        , Slider slider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slider = slider;
        this.valueText = valueText;
    }
    public abstract void setViewModel(TextShadowViewModel viewModel);
    @SuppressWarnings("unchecked")
    public static PeFragmentTextShadowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (PeFragmentTextShadowBinding) inflateInternal(inflater, R.layout.pe_fragment_text_shadow, root, attachToRoot, defaultComponent);
    }
}
