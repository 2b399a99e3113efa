/*
 * Declares the text color fragment's binding, with a single bindable TextColorViewModel variable
 * and no view fields. The static inflate builds the layout with the default binding component and
 * casts the result to this type.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.galnemex.screen.video.recorder.R;

import app.editor.text.stroke.TextColorViewModel;

public abstract class PeFragmentTextColorBinding extends ViewDataBinding {
    public TextColorViewModel mViewModel;

    public PeFragmentTextColorBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static PeFragmentTextColorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (PeFragmentTextColorBinding) inflateInternal(layoutInflater, R.layout.pe_fragment_text_color, viewGroup, z, defaultComponent);
    }

    /**
     * Abstract, so storing the model and any rebind it triggers are left to a subclass.
     */
    public abstract void setViewModel(TextColorViewModel textColorViewModel);
}
