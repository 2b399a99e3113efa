/*
 * Holds typed references to the views of the image-edit activity layout, so callers reach them
 * through fields instead of looking them up. The static inflate builds the layout through the data
 * binding library's inflateInternal with the default binding component and returns it as this
 * type. The subclass constructor receives the views found in the inflated tree and passes them
 * here, where each one is stored in a final field. The class declares no bindable variables, so
 * the binding only exposes views.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.photoedit.widget.ImageEditView;
import com.galnemex.screen.video.recorder.R;

public abstract class PeActivityImageEditBinding extends ViewDataBinding {
    /**
     * Each view argument lands in exactly one final field; the int goes straight to
     * ViewDataBinding as the number of observer slots.
     */
    public PeActivityImageEditBinding(Object obj, View view, int i, AdContainerView adContainerView, FrameLayout frameLayout, ConstraintLayout root_layout, StateView stateView, Toolbar toolbar, FrameLayout frameLayout2, ImageEditView imageEditView) {
        super(obj, view, i);
        this.adContainer = adContainerView;
        this.popContainer = frameLayout;
        this.rootLayout = root_layout;
        this.stateView = stateView;
        this.editToolbar = toolbar;
        this.toolsContainer = frameLayout2;
        this.imageEditView = imageEditView;
    }

    /**
     * When z is true the inflated root is attached to viewGroup; otherwise viewGroup only supplies
     * layout parameters, as with LayoutInflater.
     */
    public static PeActivityImageEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (PeActivityImageEditBinding) inflateInternal(layoutInflater, R.layout.pe_activity_image_edit, viewGroup, z, defaultComponent);
    }

    /**
     * Set once by the constructor; each field is one view of the inflated layout.
     */
    public final AdContainerView adContainer;
    public final FrameLayout popContainer;
    public final ConstraintLayout rootLayout;
    public final StateView stateView;
    public final Toolbar editToolbar;
    public final FrameLayout toolsContainer;
    public final ImageEditView imageEditView;
}
