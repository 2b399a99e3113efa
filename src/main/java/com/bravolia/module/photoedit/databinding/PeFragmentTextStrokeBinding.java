/*
 * Declares the typed view handles for the text-stroke panel layout, a value label and a
 * stroke-width Slider, plus the TextStrokeViewModel it shows; the concrete binding supplies the
 * rebinding behind setViewModel.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.galnemex.screen.video.recorder.R;

import app.editor.text.stroke.TextStrokeViewModel;

public abstract class PeFragmentTextStrokeBinding extends ViewDataBinding {

    public TextStrokeViewModel model;
    public final TextView valueText;
    public final Slider strokeSlider;

    public PeFragmentTextStrokeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       TextView valueText, Slider strokeSlider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.valueText = valueText;
        this.strokeSlider = strokeSlider;
    }

    public static PeFragmentTextStrokeBinding inflate(LayoutInflater inflater,
                                                      ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates R.layout.pe_fragment_text_stroke with the default binding component; the cast
        // holds only if that layout yields a binding of this type.
        return (PeFragmentTextStrokeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pe_fragment_text_stroke, root, attachToRoot, defaultComponent);
    }

    public abstract void setViewModel(TextStrokeViewModel viewModel);
}
