/*
 * Declares the typed views and bindable variables of the sketch-edit fragment: a horizontal item
 * selector, a color picker, a paint-size preview and two dividers. Callers set the item list, the
 * selected item and the view model through the abstract setters. The subclass stores each value in
 * the matching field and schedules a rebind that pushes it into the views, so a set value shows up
 * on the next rebind rather than at once.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.bravolia.module.photoedit.widget.PaintSizeView;
import com.galnemex.screen.video.recorder.R;

import app.photoedit.skitch.SkitchViewModel;

import e.e.a.i.tab.SelectableItem;

import java.util.List;

public abstract class PeFragmentSkitchEditBinding extends ViewDataBinding {
    public PeFragmentSkitchEditBinding(Object obj, View view, int i, HorizontalSelectLayout horizontalSelectLayout, ColorPickLayout colorPickLayout, View view2, View view3, PaintSizeView paintSizeView) {
        super(obj, view, i);
        this.itemsLayout = horizontalSelectLayout;
        this.colorPicker = colorPickLayout;
        this.colorPickerDivider = view2;
        this.divider = view3;
        this.paintSizeView = paintSizeView;
    }

    public static PeFragmentSkitchEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (PeFragmentSkitchEditBinding) inflateInternal(layoutInflater, R.layout.pe_fragment_skitch_edit, viewGroup, z, defaultComponent);
    }

    /**
     * Implementations store the list in mItems and mark it dirty; itemsLayout receives it on the
     * next rebind.
     */
    public abstract void setItems(List<SelectableItem> list);

    public abstract void setSelectedItem(SelectableItem selectableItem);

    public abstract void setViewModel(SkitchViewModel skitchViewModel);

    /**
     * Returns whatever mViewModel holds, which is null until a view model is assigned.
     */
    public SkitchViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Written by the setters and read during executeBindings.
     */
    public List<SelectableItem> mItems;
    public SelectableItem mSelectedItem;
    public SkitchViewModel mViewModel;
    public final HorizontalSelectLayout itemsLayout;
    public final ColorPickLayout colorPicker;
    public final View colorPickerDivider;
    public final View divider;
    public final PaintSizeView paintSizeView;
}
