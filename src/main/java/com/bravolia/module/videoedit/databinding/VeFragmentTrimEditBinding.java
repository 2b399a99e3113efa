/*
 * Exposes the trim editor fragment's layout through a RecyclerView and a RangeView, plus a slot,
 * mViewModel, for its TrimEditViewModel. inflate() loads the layout with the data binding runtime
 * and the default component. The concrete subclass supplies setViewModel, and callers read the two
 * views directly from the fields.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.video.trim.TrimEditViewModel;

import com.bravolia.module.videoedit.widget.rangebar.RangeView;
import com.google.android.flexbox.FlexboxLayout;
import com.galnemex.screen.video.recorder.R;

public abstract class VeFragmentTrimEditBinding extends ViewDataBinding {

    public TrimEditViewModel mViewModel;

    public final RecyclerView recyclerView;
    public final RangeView rangeView;

    public VeFragmentTrimEditBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, RangeView rangeView, FlexboxLayout flexLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.rangeView = rangeView;
    }

    /**
     * Returns the concrete binding for this layout. attachToRoot follows LayoutInflater semantics.
     */
    public static VeFragmentTrimEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (VeFragmentTrimEditBinding)inflateInternal(inflater, R.layout.ve_fragment_trim_edit, root, attachToRoot, defaultComponent);
    }

    public abstract void setViewModel(TrimEditViewModel viewModel);
}
