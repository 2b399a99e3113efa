/*
 * Binds the speed editor layout to a SpeedEditViewModel. The Float in its speedLiveData is shown
 * as a label with an "X" suffix and as the slider value. The view model arrives through
 * setViewModel or setVariable id 6, and speedLiveData is observed in slot 0. Each change marks a
 * bit in mDirtyFlags and requests a rebind, which executeBindings applies after copying and
 * clearing the bits under the lock.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.base.module.videoedit.tool.speed.SpeedEditViewModel;

import com.google.android.material.slider.Slider;
import com.galnemex.screen.video.recorder.R;

public class VeFramgentSpeedEditBindingImpl extends VeFramgentSpeedEditBinding {

    // 0x1 speed, 0x2 view model, 0x4 full rebind
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mRoot;

    public VeFramgentSpeedEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the label and the slider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private VeFramgentSpeedEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (Slider) bindings[2]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mSpeedText.setTag(null);
        this.mSpeedSlider.setTag(null);
        View view = root;
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(SpeedEditViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 is inside speedDirty, so the next pass reads and observes the new view
            // model's speed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    /**
     * Called for slot 0 when speedLiveData emits; only field id 0 marks the speed bit and returns
     * true.
     */
    public final boolean onChangeViewModelSpeed(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((SpeedEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, since speedDirty covers all three bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelSpeed(fieldId);
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SpeedEditViewModel viewModel = mViewModel;
        float viewModelSpeed = 0f;
        Float viewModelSpeedValue = null;
        String viewModelSpeedPlusX = null;
        long speedDirty = dirtyFlags & 0x7L;

        if (speedDirty != 0L) {
            // read viewModel.speedLiveData
            LiveData viewModelSpeedLiveData = (viewModel != null) ? viewModel.speedLiveData : null;
            // Moves the slot 0 observer to the current view model's speedLiveData, or drops it
            // when none is set.
            updateLiveDataRegistration(0, viewModelSpeedLiveData);
            if (viewModelSpeedLiveData != null) {
                viewModelSpeedValue = (Float) viewModelSpeedLiveData.getValue();
            }
            // String concatenation turns the Float into text, so 1.5 gives "1.5X". A missing view
            // model or an unset value gives "nullX", while safeUnbox gives the slider 0.
            viewModelSpeedPlusX = viewModelSpeedValue + "X";
            viewModelSpeed = ViewDataBinding.safeUnbox(viewModelSpeedValue);
        }
        // The label and slider are updated together, from the same read.
        if (speedDirty != 0L) {
            TextViewBindingAdapter.setText(this.mSpeedText, viewModelSpeedPlusX);
            this.mSpeedSlider.setValue(viewModelSpeed);
        }
    }
}
