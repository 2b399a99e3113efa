/*
 * Gives the main-edit fragment layout a typed handle to its one included sub-layout, exposed as a
 * nested PeListEditToolBinding rather than as a plain view. The static inflate builds the layout
 * with the default binding component, and the subclass constructor passes the included binding
 * into the field.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.galnemex.screen.video.recorder.R;

public abstract class PeFragmentMainEditBinding extends ViewDataBinding {
    public PeFragmentMainEditBinding(Object obj, View view, int i, PeListEditToolBinding peListEditToolBinding) {
        super(obj, view, i);
        this.editToolBinding = peListEditToolBinding;
    }

    public static PeFragmentMainEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (PeFragmentMainEditBinding) inflateInternal(layoutInflater, R.layout.pe_fragment_main_edit, viewGroup, z, defaultComponent);
    }

    /**
     * Set once in the constructor; the included layout's own views are reached through this nested
     * binding.
     */
    public final PeListEditToolBinding editToolBinding;
}
