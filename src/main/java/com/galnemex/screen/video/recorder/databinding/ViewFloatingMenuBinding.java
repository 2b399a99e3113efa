/*
 * Abstract binding for the floating menu layout. It exposes the seven IconicsImageButtons that the
 * concrete binding wires up and holds the FloatMenuController that taps are forwarded to. inflate
 * builds the binding from view_floating_menu with the default DataBindingComponent.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageButton;
import com.galnemex.screen.video.recorder.R;

import app.floating.overlay.FloatMenuController;

public abstract class ViewFloatingMenuBinding extends ViewDataBinding {
    public final IconicsImageButton mainButton;
    public final IconicsImageButton cameraButton;
    public final IconicsImageButton screenshotButton;
    public final IconicsImageButton recordButton;
    public final IconicsImageButton settingsButton;
    public final IconicsImageButton shareButton;
    public final IconicsImageButton deleteButton;
    public FloatMenuController viewModel;

    /**
     * Parameters arrive in the order main, camera, screenshot, record, settings, share, delete,
     * and each is stored in the field for that role. The concrete binding chooses which layout
     * slot feeds which parameter.
     */
    public ViewFloatingMenuBinding(Object binding, View root, int index, IconicsImageButton mainButton
            , IconicsImageButton cameraButotn, IconicsImageButton screenshotbutton, IconicsImageButton recorbutton, IconicsImageButton settingsButton
            , IconicsImageButton shareButton, IconicsImageButton deleteButton) {
        super(binding, root, index);
        this.mainButton = mainButton;
        this.cameraButton = cameraButotn;
        this.screenshotButton = screenshotbutton;
        this.recordButton = recorbutton;
        this.settingsButton = settingsButton;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
    }

    public abstract void setViewModel(FloatMenuController viewModel);

    public static ViewFloatingMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean refresh) {
        // Loads the binding defaults before inflating.
        DataBindingComponent registry = DataBindingUtil.getDefaultComponent();
        // refresh fills inflateInternal's attach-to-root position, deciding whether the new view
        // is added to root.
        return (ViewFloatingMenuBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_floating_menu, root, refresh, registry);
    }
}
