/*
 * Exposes the tool editor fragment's layout: two icon views, a divider and a FrameLayout tool
 * panel. It also holds two variables, an EditToolItem in mViewModel and an ItemClickListener in
 * mItemModel. inflate() loads the layout through the data binding runtime with the default
 * component. The concrete subclass stores the variables and routes clicks on both icons to
 * mItemModel.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ItemClickListener;
import app.videoedit.model.EditToolItem;

import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

public abstract class VeFragmentToolEditBinding extends ViewDataBinding {

    public EditToolItem mViewModel;
    public ItemClickListener mItemModel;

    public final IconicsImageView iconView;
    public final IconicsImageView iconView2;
    public final View divider;
    public final FrameLayout toolPanel;

    /**
     * Only stores the view references. The subclass passes 0 observed fields because neither
     * variable is watched for changes.
     */
    public VeFragmentToolEditBinding(Object _bindingComponent, View _root, int _localFieldCount, IconicsImageView iconView, IconicsImageView iconView2, View divider, FrameLayout toolPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.iconView2 = iconView2;
        this.divider = divider;
        this.toolPanel = toolPanel;
    }

    public abstract void setViewModel(EditToolItem viewModel);

    public abstract void setItemModel(ItemClickListener itemModel);

    public static VeFragmentToolEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (VeFragmentToolEditBinding)inflateInternal(inflater, R.layout.ve_fragment_tool_edit, root, attachToRoot, defaultComponent);
    }
}
