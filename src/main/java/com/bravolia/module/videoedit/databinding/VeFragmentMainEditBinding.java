/*
 * Exposes the main edit fragment's layout, whose only typed member is the binding of an included
 * tool list layout. inflate() hands the layout to the data binding runtime with the default
 * component. The subclass builds the included binding and links it, so invalidation, lifecycle and
 * pending-binding checks reach it.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

public abstract class VeFragmentMainEditBinding extends ViewDataBinding {

    public final VeListEditToolBinding toolBinding;

    public VeFragmentMainEditBinding(Object _bindingComponent, View _root, int _localFieldCount, VeListEditToolBinding toolBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolBinding = toolBinding;
    }

    public static VeFragmentMainEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (VeFragmentMainEditBinding)inflateInternal(inflater, R.layout.ve_fragment_main_edit, root, attachToRoot, defaultComponent);
    }
}
