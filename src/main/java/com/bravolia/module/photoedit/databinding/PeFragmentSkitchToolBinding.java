/*
 * Declares the typed views and bindable variables of the sketch-tool fragment: undo and redo
 * icons, a label, a divider, a container and the included undo/redo tool layout, exposed as a
 * nested binding. The static inflate builds the layout with the default binding component. Callers
 * supply a click listener with setTool and a tool state view model with setToolState. Both setters
 * are abstract, so storing the values in mTool and mToolState and applying them is left to a
 * subclass.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

import app.photoedit.skitch.SkitchToolViewModel;
import app.ui.binding.ItemClickListener;

public abstract class PeFragmentSkitchToolBinding extends ViewDataBinding {
    public PeFragmentSkitchToolBinding(Object obj, View view, int i, IconicsImageView iconicsImageView, IconicsImageView iconicsImageView2, PeViewUnredoToolBinding peViewUnredoToolBinding, TextView textView, View view2, FrameLayout frameLayout) {
        super(obj, view, i);
        this.undoIcon = iconicsImageView;
        this.redoIcon = iconicsImageView2;
        this.unredoToolBinding = peViewUnredoToolBinding;
        this.label = textView;
        this.divider = view2;
        this.container = frameLayout;
    }

    public static PeFragmentSkitchToolBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (PeFragmentSkitchToolBinding) inflateInternal(layoutInflater, R.layout.pe_fragment_skitch_tool, viewGroup, z, defaultComponent);
    }

    public abstract void setTool(ItemClickListener itemClickListener);

    public abstract void setToolState(SkitchToolViewModel skitchToolViewModel);

    /**
     * Public and assignable; null until a value is assigned.
     */
    public ItemClickListener mTool;
    public SkitchToolViewModel mToolState;
    public final IconicsImageView undoIcon;
    public final IconicsImageView redoIcon;
    /**
     * A nested binding rather than a view; the included layout's views are reached through it.
     */
    public final PeViewUnredoToolBinding unredoToolBinding;
    public final TextView label;
    public final View divider;
    public final FrameLayout container;
}
