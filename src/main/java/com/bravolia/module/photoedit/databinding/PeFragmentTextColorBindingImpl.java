/*
 * Keeps a color picker in step with a view model that holds two LiveData values, alpha and color.
 * Observed changes and view-model swaps set bits in mDirtyFlags under the object lock.
 * requestRebind later runs executeBindings, which takes and clears the bits, re-subscribes to
 * whichever LiveData are dirty and pushes their values into the picker. The view model is also
 * handed to the picker as its color-picked listener, so picks flow back through it and not through
 * this binding.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.editor.text.stroke.TextColorViewModel;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.galnemex.screen.video.recorder.R;

public class PeFragmentTextColorBindingImpl extends PeFragmentTextColorBinding  {

    public final FrameLayout mboundView0;
    /**
     * The picker that receives alpha, color and the listener; it sits at index 1 of the two-view
     * array that mapBindings fills.
     */
    public final ColorPickLayout mboundView1;

    public PeFragmentTextColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private PeFragmentTextColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, slot 0 for alphaData and slot 1 for colorData, matching
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ColorPickLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Storing the binding as the root's tag lets the library return this instance for the same
        // view instead of binding it again.
        root.setTag(R.id.dataBinding, this);
        // Sets only the initial-binding bit 0x8, which every mask in executeBindings includes, so
        // the first pass fills the picker and registers both LiveData.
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
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }


    /**
     * Called from onFieldChange for slot 0; only fieldId 0 marks bit 0x1 and returns true, and any
     * other id leaves the flags alone and returns false.
     */
    public final boolean onChangeViewModelAlpha(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelColor(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false, telling the caller the
        // variable was not set.
        if (6 == variableId) {
            setViewModel((TextColorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TextColorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in masks 0xd, 0xe and 0xc, so a new view model re-reads both LiveData and
            // re-sets the picker's listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // the cast checks the type of the observed field
                MutableLiveData alphaData = (MutableLiveData) object;
                return onChangeViewModelAlpha(fieldId);
            case 1 :
                MutableLiveData colorData = (MutableLiveData) object;
                return onChangeViewModelColor(fieldId);
        }
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and zeroed together under the lock, so a change that arrives during
            // the pass sets fresh bits for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        int viewModelAlphaGetValue = 0;
        int viewModelColorGetValue = 0;
        LiveData<Integer> viewModelAlpha = null;
        LiveData<Integer> viewModelColor = null;
        TextColorViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8: alpha changed, view model replaced, or first pass; a color-only
            // change (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelAlpha = viewModel.alphaData;
                    }
                    // When the view model is null, null is passed and the old subscription is
                    // dropped; otherwise slot 0 now listens to the current alphaData.
                    updateLiveDataRegistration(0, viewModelAlpha);


                    // safeUnbox turns a null LiveData or a null value into 0, so the picker gets
                    // alpha 0 instead of a NullPointerException.
                    viewModelAlphaGetValue = ViewDataBinding.safeUnbox(viewModelAlpha != null ? viewModelAlpha.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelColor = viewModel.colorData;
                    }
                    updateLiveDataRegistration(1, viewModelColor);


                    viewModelColorGetValue = ViewDataBinding.safeUnbox(viewModelColor != null ? viewModelColor.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setSelectedAlpha(viewModelAlphaGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setSelectedColor(viewModelColorGetValue);
        }
        // 0xc covers only a new view model or the first pass; LiveData changes never re-set the
        // listener.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView1.setColorPickedListener(viewModel);
        }
    }
    /**
     * The all-ones start value is replaced by invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.alphaData
        flag 1 (0x2L): viewModel.colorData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
