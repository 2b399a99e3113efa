/*
 * Declares the bound views of the speed editor layout, a speed label and a slider, and the
 * SpeedEditViewModel field the concrete binding reads. The subclass passes the views in. inflate
 * builds the binding from the speed edit layout with the default component. setViewModel is left
 * abstract for the concrete binding to implement with its dirty-flag logic.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.base.module.videoedit.tool.speed.SpeedEditViewModel;

import com.google.android.material.slider.Slider;
import com.galnemex.screen.video.recorder.R;

public abstract class VeFramgentSpeedEditBinding extends ViewDataBinding {

    public SpeedEditViewModel mViewModel;
    public final TextView mSpeedText;
    public final Slider mSpeedSlider;

    public VeFramgentSpeedEditBinding(Object bindingComponent, View root, int localFieldCount
        , TextView speedText
        , Slider speedSlider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mSpeedText = speedText;
        this.mSpeedSlider = speedSlider;
    }

    public static VeFramgentSpeedEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (VeFramgentSpeedEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ve_framgent_speed_edit, root, attachToRoot, defaultComponent);
    }

    /**
     * The implementation stores the view model and schedules a rebind of the label and slider.
     */
    public abstract void setViewModel(SpeedEditViewModel viewModel);
}
