/*
 * Abstract binding for the floating bubble layout. It holds the FloatBubbleViewModel that the
 * concrete binding fills through setViewModel, and inflate builds a binding from
 * view_floating_bubble with the default DataBindingComponent.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

import app.floating.overlay.FloatBubbleViewModel;

public abstract class ViewFloatingBubbleBinding extends ViewDataBinding {


    public FloatBubbleViewModel viewModel;

    public ViewFloatingBubbleBinding(Object binding, View root, int index) {
        super(binding, root, index);
    }

    public abstract void setViewModel(FloatBubbleViewModel viewModel);

    public static ViewFloatingBubbleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean refresh) {
        // Loads the binding defaults before inflating.
        DataBindingComponent registry = DataBindingUtil.getDefaultComponent();
        // refresh is passed in inflateInternal's attach-to-root position, so it decides whether
        // the inflated view is added to root.
        return (ViewFloatingBubbleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_floating_bubble, root, refresh, registry);
    }

}
