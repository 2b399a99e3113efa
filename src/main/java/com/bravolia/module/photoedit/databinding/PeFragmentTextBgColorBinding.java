/*
 * Declares the text background color fragment's binding, whose only bindable variable is a
 * TextBgColorViewModel and which exposes no views as fields. The static inflate builds the layout
 * with the default binding component; setViewModel is left to the subclass.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.galnemex.screen.video.recorder.R;

import app.editor.text.stroke.TextBgColorViewModel;

public abstract class PeFragmentTextBgColorBinding extends ViewDataBinding {
    /**
     * Written through setViewModel and read by the subclass in executeBindings and onItemClick.
     */
    public TextBgColorViewModel mViewModel;

    public PeFragmentTextBgColorBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static PeFragmentTextBgColorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (PeFragmentTextBgColorBinding) inflateInternal(layoutInflater, R.layout.pe_fragment_text_bg_color, viewGroup, z, defaultComponent);
    }

    public abstract void setViewModel(TextBgColorViewModel textBgColorViewModel);
}
