/*
 * Declares a binding for the video frame item layout that holds one FrameItem in mFrame and names
 * no views. inflate creates the concrete binding from that layout with the default binding
 * component and returns it as this base type. The localFieldCount the subclass passes gives the
 * number of LiveData slots it observes.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

import com.bravolia.module.videoedit.model.FrameItem;

public abstract class VeItemVideoFrameBinding extends ViewDataBinding {

    public FrameItem mFrame;

    public VeItemVideoFrameBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout params.
     */
    public static VeItemVideoFrameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (VeItemVideoFrameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ve_item_video_frame, root, attachToRoot, defaultComponent);
    }
}
