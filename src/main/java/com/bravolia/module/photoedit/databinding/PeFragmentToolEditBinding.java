/*
 * Declares the view handles for the tool-edit layout (two IconicsImageView buttons, a divider, a
 * ViewPager2 and its TabLayout) and the ItemClickListener that the concrete binding forwards
 * button clicks to. inflate creates the binding from R.layout.pe_fragment_tool_edit with the
 * default component, and setListener sets the only bindable variable.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

import app.ui.binding.ItemClickListener;

public abstract class PeFragmentToolEditBinding extends ViewDataBinding {

    /**
     * The implementation reads this at click time, so the listener can be swapped or left null
     * without touching the views.
     */
    public ItemClickListener listener;
    public final IconicsImageView iconFirst;
    public final IconicsImageView iconSecond;
    public final View divider;
    public final ViewPager2 pager;
    public final TabLayout tabs;

    public PeFragmentToolEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     IconicsImageView iconFirst, IconicsImageView iconSecond, View divider,
                                     ViewPager2 pager, TabLayout tabs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.divider = divider;
        this.pager = pager;
        this.tabs = tabs;
    }

    public static PeFragmentToolEditBinding inflate(LayoutInflater inflater,
                                                    ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast holds only if the inflated layout yields a binding of this type.
        return (PeFragmentToolEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pe_fragment_tool_edit, root, attachToRoot, defaultComponent);
    }

    public abstract void setListener(ItemClickListener listener);
}
