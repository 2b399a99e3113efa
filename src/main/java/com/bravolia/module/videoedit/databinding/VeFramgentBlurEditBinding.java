/*
 * Declares the bound views of the blur editor layout: an icon, a value label and a blur slider. It
 * also holds the ToolValueViewModel field that the concrete binding reads. The subclass
 * constructor hands in the views, and inflate creates the binding from the blur edit layout with
 * the default binding component. Callers get the concrete binding back as this base type.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.edit.tool.value.ToolValueViewModel;

import com.google.android.material.slider.Slider;
import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

public abstract class VeFramgentBlurEditBinding extends ViewDataBinding {

    /**
     * Assigned through setVariable with id 6 in the concrete binding; null until then.
     */
    public ToolValueViewModel mViewModel;
    public final IconicsImageView mIconView;
    public final TextView mValueText;
    public final Slider mBlurSlider;

    public VeFramgentBlurEditBinding(Object bindingComponent, View root, int localFieldCount
        , IconicsImageView iconView
        , TextView valueText
        , Slider blurSlider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mIconView = iconView;
        this.mValueText = valueText;
        this.mBlurSlider = blurSlider;
    }

    public static VeFramgentBlurEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // With attachToRoot false, the inflated view uses root only for layout params and is not
        // added to it.
        return (VeFramgentBlurEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ve_framgent_blur_edit, root, attachToRoot, defaultComponent);
    }
}
