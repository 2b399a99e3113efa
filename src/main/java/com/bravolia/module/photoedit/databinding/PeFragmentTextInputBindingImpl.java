/*
 * Wires two icon buttons to an ItemClickListener view model. Nothing is observed, so the binding's
 * work is attaching the two click listeners on the first pass and forwarding taps. Both taps make
 * the same onItemClick call on the current listener, differing only in the view passed along.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ItemClickListener;
import e.e.a.i.s.click.ClickListener;
import com.bravolia.module.photoedit.widget.InputEditText;
import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

public class PeFragmentTextInputBindingImpl extends PeFragmentTextInputBinding implements ClickListener.ItemClickCallback {

    /**
     * Lists the edit field, which has no binding expression, so that mapBindings still places it
     * at index 3 of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pe_text_edit, 3);
    }
    public final ConstraintLayout mboundView0;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback0;

    public PeFragmentTextInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four views are collected: the root at 0, the left and right buttons at 1 and 2, and the
        // edit field at 3 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private PeFragmentTextInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing in the layout is observed; onFieldChange therefore
        // always returns false.
        super(bindingComponent, root, 0
            , (IconicsImageView) bindings[1]
            , (IconicsImageView) bindings[2]
            , (InputEditText) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the root and both buttons only; the edit field's tag is not touched.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback1 = new ClickListener(this, 2);
        this.mCallback0 = new ClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ItemClickListener ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No mask in executeBindings checks bit 0x1, so a new listener triggers a pass that
            // changes no view; it takes effect because onItemClick reads mViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the first pass, marked 0x2 by invalidateAll, attaches the listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            this.leftButton.setOnClickListener(mCallback0);
            this.rightButton.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void onItemClick(int callbackId, View callbackArg) {
        // Case 1 is the left button (mCallback0) and case 2 the right one (mCallback1); both skip
        // a null listener and pass null as the second argument.
        switch(callbackId) {
            case 1: {
                ItemClickListener viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onItemClick(callbackArg, null);
                }
                break;
            }
            case 2: {
                ItemClickListener viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onItemClick(callbackArg, null);
                }
                break;
            }
        }
    }
    /**
     * Replaced with 0x2 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
