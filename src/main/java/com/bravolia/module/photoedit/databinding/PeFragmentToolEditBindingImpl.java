/*
 * Wires the tool-edit layout's two icon buttons to the bound ItemClickListener. The pager, divider
 * and tabs are only looked up by id and never bound to data, so no LiveData is observed and
 * onFieldChange has nothing to do. Both click listeners are installed once, on the full rebind.
 * Each click reads the current listener, so later setListener calls take effect without rebinding
 * the views.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.ItemClickListener;
import e.e.a.i.s.click.ClickListener;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.view.IconicsImageView;

public class PeFragmentToolEditBindingImpl extends PeFragmentToolEditBinding implements ClickListener.ItemClickCallback {

    /**
     * Maps view ids to the array indices that mapBindings fills for views found by id rather than
     * by binding tag: pager 3, divider 4, tab layout 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.pe_tool_pager, 3);
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.pe_tool_divider, 4);
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.pe_tool_tab, 5);
    }

    public final ConstraintLayout rootLayout;
    public final View.OnClickListener onClickListenerTwo;
    public final View.OnClickListener onClickListenerOne;

    public PeFragmentToolEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root, 1 and 2 are the icons, and 3 to 5 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PeFragmentToolEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, since nothing observable is bound.
        super(bindingComponent, root, 0
                , (IconicsImageView) bindings[1]
                , (IconicsImageView) bindings[2]
                , (View) bindings[4]
                , (ViewPager2) bindings[3]
                , (TabLayout) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconFirst.setTag(null);
        this.iconSecond.setTag(null);
        root.setTag(com.galnemex.screen.video.recorder.R.id.dataBinding, this);
        // Source ids 2 and 1 match the two cases in onItemClick.
        onClickListenerTwo = new ClickListener(this, 2);
        onClickListenerOne = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests only bit 1, so only a full rebind reinstalls the click
            // listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setListener((ItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            // executeBindings needs nothing from this bit, because onItemClick reads the field on
            // each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.iconFirst.setOnClickListener(this.onClickListenerOne);
            this.iconSecond.setOnClickListener(this.onClickListenerTwo);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        ItemClickListener listener = this.listener;
        switch (sourceId) {
            case 1:
                if (listener != null) {
                    // Both buttons make the same call with a null item; the only difference
                    // between them is the view passed.
                    listener.onItemClick(callbackArg_0, null);
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onItemClick(callbackArg_0, null);
                }
                break;
        }
    }

    // bit 0: listener, bit 1: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
