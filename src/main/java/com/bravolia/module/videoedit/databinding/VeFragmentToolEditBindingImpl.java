/*
 * Shows an EditToolItem's title and forwards clicks on two icons to an ItemClickListener.
 * setViewModel marks bit 0x1, setItemModel marks 0x2 and invalidateAll marks 0x4. executeBindings
 * copies and clears the mask under the lock and redraws only what those bits cover. The click
 * listeners are attached once and look up mItemModel when clicked, so replacing the listener needs
 * no view update.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.common.CommonUtilsKt;
import app.ui.binding.ItemClickListener;
import app.editor.core.videoedit.generated.callback.ClickListener;
import app.videoedit.model.EditToolItem;

import com.mikepenz.iconics.view.IconicsImageView;

public class VeFragmentToolEditBindingImpl extends VeFragmentToolEditBinding implements ClickListener.ClickListenerOwner {

    /**
     * Slots 4 and 5 come from ids. Slots 0 to 3 are the root, the first icon, the title and the
     * second icon.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.ve_tool_panel, 4);
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.ve_tool_divider, 5);
    }
    public final ConstraintLayout root;
    public final TextView titleView;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;

    public VeFragmentToolEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots, indices 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private VeFragmentToolEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        super(bindingComponent, root, 0
            , (IconicsImageView) bindings[1]
            , (IconicsImageView) bindings[3]
            , (View) bindings[5]
            , (FrameLayout) bindings[4]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.iconView2.setTag(null);
        root.setTag(com.galnemex.screen.video.recorder.R.id.dataBinding, this);
        // Source ids 1 and 2 select the onClick case: mCallback1 goes to iconView and mCallback2
        // to iconView2.
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((EditToolItem) variable);
        }
        else if (5 == variableId) {
            setItemModel((ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(EditToolItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
    @Override
    public void setItemModel(ItemClickListener ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                ItemClickListener itemModel = mItemModel;
                boolean itemModelJavaLangObjectNull = false;
                itemModelJavaLangObjectNull = (itemModel) != (null);
                if (itemModelJavaLangObjectNull) {
                    itemModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
            case 2: {
                ItemClickListener itemModel = mItemModel;
                boolean itemModelJavaLangObjectNull = false;
                itemModelJavaLangObjectNull = (itemModel) != (null);
                if (itemModelJavaLangObjectNull) {
                    itemModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditToolItem viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        boolean viewModelTitleVISIBLEViewGONEJavaLangObjectNull = false;

        // Bit 0x1 or 0x4 recomputes the title. 0x2 alone skips this, since the item listener
        // appears in no view.
        if ((dirtyFlags & 0x5L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }

                // the title view is only shown when a title is set
                viewModelTitleVISIBLEViewGONEJavaLangObjectNull = (viewModelTitle) != (null);
        }
        // A null model yields a null title, which shows no text and hides the view.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            CommonUtilsKt.setVisibleOrGone(this.titleView, viewModelTitleVISIBLEViewGONEJavaLangObjectNull);
        }
        // Only the setup pass attaches the icon listeners.
        if ((dirtyFlags & 0x4L) != 0) {
            this.iconView.setOnClickListener(mCallback1);
            this.iconView2.setOnClickListener(mCallback2);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): itemModel
        flag 2 (0x4L): null
    flag mapping end*/
}
