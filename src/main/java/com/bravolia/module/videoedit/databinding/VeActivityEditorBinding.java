/*
 * Exposes the video editor screen's inflated layout as typed view references, plus a slot for its
 * VideoEditViewModel. inflate() hands the layout resource to the data binding runtime with the
 * default component, and the runtime builds the concrete subclass, which fills the final view
 * fields through the constructor. Callers attach the model through setViewModel. The subclass
 * stores it in mViewModel and schedules a rebind, so the views reflect it after the next binding
 * pass rather than at once.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.videoedit.VideoEditViewModel;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.videoedit.engine.GLMediaView;

public abstract class VeActivityEditorBinding extends ViewDataBinding {

    /**
     * Written only by the subclass's setViewModel and null until one is set. Click handlers ignore
     * clicks while it is null.
     */
    public VideoEditViewModel mViewModel;

    public final AdContainerView adContainer;
    public final ProgressBar bottomProgress;
    public final FrameLayout editPopContainer;
    public final ConstraintLayout rootLayout;
    public final StateView stateView;
    public final Toolbar toolbar;
    public final FrameLayout editToolsContainer;
    public final GLMediaView glMediaView;
    public final ConstraintLayout bottomPanel;
    public final FrameLayout leftPanel;
    public final FrameLayout rightPanel;

    /**
     * _localFieldCount tells the base class how many observable fields (here LiveData) the
     * subclass will register. Every view argument must already be resolved from the inflated tree.
     */
    public VeActivityEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, AdContainerView adContainer, ProgressBar bottomProgress, FrameLayout editPopContainer, ConstraintLayout rootLayout, StateView stateView, Toolbar toolbar, FrameLayout editToolsContainer, GLMediaView glMediaView, ConstraintLayout bottomPanel, FrameLayout leftPanel, FrameLayout rightPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.bottomProgress = bottomProgress;
        this.editPopContainer = editPopContainer;
        this.rootLayout = rootLayout;
        this.stateView = stateView;
        this.toolbar = toolbar;
        this.editToolsContainer = editToolsContainer;
        this.glMediaView = glMediaView;
        this.bottomPanel = bottomPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    /**
     * attachToRoot follows LayoutInflater semantics. The cast holds because the runtime maps this
     * layout to the concrete binding class.
     */
    public static VeActivityEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (VeActivityEditorBinding)inflateInternal(inflater, com.galnemex.screen.video.recorder.R.layout.ve_activity_editor, root, attachToRoot, defaultComponent);
    }

    public abstract void setViewModel(VideoEditViewModel viewModel);
}
