package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import c.n.d_2;
import c.n.f_2;

import com.galnemex.screen.video.recorder.R;

import app.editor.text.stroke.TextColorViewModel;

/**
 * Binding for pe_fragment_text_color. The view model is its one variable and is set only through
 * setViewModel.
 */
public abstract class PeFragmentTextColorBinding extends ViewDataBinding {
    public TextColorViewModel mViewModel;

    public PeFragmentTextColorBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static PeFragmentTextColorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        d_2 defaultComponent = f_2.a;
        return (PeFragmentTextColorBinding) l(layoutInflater, R.layout.pe_fragment_text_color, viewGroup, z, null);
    }

    public abstract void setViewModel(TextColorViewModel textColorViewModel);
}
