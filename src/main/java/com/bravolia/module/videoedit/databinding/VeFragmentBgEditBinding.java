/*
 * Gives typed access to the background editor fragment's layout and a slot, mColorPicker, for its
 * BackgroundEditViewModel. inflate() asks the data binding runtime to inflate that layout with the
 * default component. The concrete subclass stores the model through setViewModel and schedules a
 * rebind.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.edit.tool.background.BackgroundEditViewModel;

import com.galnemex.screen.video.recorder.R;

public abstract class VeFragmentBgEditBinding extends ViewDataBinding {

    public BackgroundEditViewModel mColorPicker;

    public VeFragmentBgEditBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static VeFragmentBgEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (VeFragmentBgEditBinding)inflateInternal(inflater, R.layout.ve_fragment_bg_edit, root, attachToRoot, defaultComponent);
    }

    public abstract void setViewModel(BackgroundEditViewModel viewModel);
}
