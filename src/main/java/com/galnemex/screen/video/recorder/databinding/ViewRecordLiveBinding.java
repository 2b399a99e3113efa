/*
 * Abstract binding for the live camera overlay. It exposes the flash, switch-camera and zoom
 * IconicsImageViews and the PreviewView, and holds the LiveControlClickListener that taps are
 * forwarded to. inflate builds the binding from view_record_live with the default
 * DataBindingComponent.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

import app.floating.overlay.LiveControlClickListener;

public abstract class ViewRecordLiveBinding extends ViewDataBinding {
    public final IconicsImageView flashButton;
    public final IconicsImageView switchCameraButton;
    public final PreviewView previewView;
    public final IconicsImageView zoomButton;
    public LiveControlClickListener viewModel;

    /**
     * The parameter named cameraButton is stored as switchCameraButton. The concrete binding
     * passes slots 1 to 4 as flash, switch camera, preview and zoom.
     */
    public ViewRecordLiveBinding(Object binding, View root, int index, IconicsImageView flashButton
            , IconicsImageView cameraButton, PreviewView previewView, IconicsImageView zoomButton) {
        super(binding, root, index);
        this.flashButton = flashButton;
        this.switchCameraButton = cameraButton;
        this.previewView = previewView;
        this.zoomButton = zoomButton;
    }

    public abstract void setViewModel(LiveControlClickListener viewModel);

    public static ViewRecordLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean refresh) {
        // Loads the binding defaults before inflating.
        DataBindingComponent registry = DataBindingUtil.getDefaultComponent();
        // refresh fills inflateInternal's attach-to-root position, deciding whether the new view
        // is added to root.
        return (ViewRecordLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_record_live, root, refresh, registry);
    }
}
