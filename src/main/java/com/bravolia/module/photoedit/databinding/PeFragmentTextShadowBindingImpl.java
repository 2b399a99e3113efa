/*
 * Binds a shadow editor: a slider and a label show the blur radius from blurData, and a color
 * picker shows colorData as a color plus its alpha. Slots 0 and 1 observe these two LiveData;
 * their changes and view-model swaps set bits in mDirtyFlags, and executeBindings pushes the dirty
 * values out. The view model is the picker's color-picked listener, and the picker's reset action
 * runs onItemClick, which clears the shadow color both on the text control and in colorData.
 */
package com.bravolia.module.photoedit.databinding;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.ui.binding.ItemClickListener;
import e.e.a.i.s.click.ClickListener;
import app.editor.text.stroke.TextShadowViewModel;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.google.android.material.slider.Slider;
import com.galnemex.screen.video.recorder.R;

public class PeFragmentTextShadowBindingImpl extends PeFragmentTextShadowBinding implements ClickListener.ItemClickCallback {

    public final ConstraintLayout mboundView0;
    public final ColorPickLayout mboundView3;
    /**
     * The only callback, id 1, attached as the picker's reset listener; onItemClick does not look
     * at the id.
     */
    public final View.OnClickListener mCallback4;

    public PeFragmentTextShadowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private PeFragmentTextShadowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for blurData and slot 1 for colorData.
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (Slider) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ColorPickLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.valueText.setTag(null);
        this.slider.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback4 = new ClickListener(this, 1);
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
     * Handles slot 0, registered to blurData; only fieldId 0 marks bit 0x1, which refreshes the
     * slider and the label.
     */
    public final boolean onChangeViewModelRadius(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, colorData; bit 0x2 refreshes the picker and the slider's enabled state.
     */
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
        if (6 == variableId) {
            setViewModel((TextShadowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TextShadowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in masks 0xd, 0xe and 0xc, so a new view model re-reads both LiveData and
            // becomes the picker's listener; the reset listener, under 0x8 alone, is kept.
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
                MutableLiveData blurData = (MutableLiveData) object;
                return onChangeViewModelRadius(fieldId);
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
            // Copying and clearing under the lock means bits set during the pass schedule another
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        float viewModelRadiusGetValueFloat = 0f;
        String viewModelRadiusGetValueToString = null;
        LiveData<Float> viewModelRadius = null;
        boolean viewModelColorGetValueInt0 = false;
        LiveData<Integer> viewModelColor = null;
        TextShadowViewModel viewModel = mViewModel;
        int viewModelColorGetValueInt = 0;
        int viewModelColorGetValueColorAlpha = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8: radius changed, view model replaced, or first pass.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelRadius = viewModel.blurData;
                    }
                    updateLiveDataRegistration(0, viewModelRadius);


                    Float viewModelRadiusGetValue = null;
                    if (viewModelRadius != null) {
                        viewModelRadiusGetValue = viewModelRadius.getValue();
                    }
                    // A missing value gives the slider 0 but gives the label null text, since only
                    // a non-null Float is turned into a string; e.g. 4.5 shows "4.5".
                    viewModelRadiusGetValueFloat = ViewDataBinding.safeUnbox(viewModelRadiusGetValue);


                    if (viewModelRadiusGetValue != null) {
                        viewModelRadiusGetValueToString = viewModelRadiusGetValue.toString();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelColor = viewModel.colorData;
                    }
                    updateLiveDataRegistration(1, viewModelColor);


                    viewModelColorGetValueInt = ViewDataBinding.safeUnbox(viewModelColor != null ? viewModelColor.getValue() : null);


                    // Color.alpha takes the top byte of the ARGB int, e.g. 0x80FF0000 gives 128;
                    // an unset color unboxes to 0, giving alpha 0.
                    viewModelColorGetValueColorAlpha = Color.alpha(viewModelColorGetValueInt);

                    // the slider is only enabled while a shadow color is set
                    viewModelColorGetValueInt0 = (viewModelColorGetValueInt) != (0);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView3.setColorPickedListener(viewModel);
        }
        // Only the first pass sets the reset listener, which looks up mViewModel when tapped.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView3.setColorResetClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelRadiusGetValueToString);
            this.slider.setValue(viewModelRadiusGetValueFloat);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView3.setSelectedAlpha(viewModelColorGetValueColorAlpha);
            this.mboundView3.setSelectedColor(viewModelColorGetValueInt);
            // After a reset sets the color to 0, the slider is disabled while its value stays at
            // whatever blurData holds.
            this.slider.setEnabled(viewModelColorGetValueInt0);
        }
    }
    @Override
    public final void onItemClick(int callbackId, View callbackArg) {
        // There is only one callback here, so no switch on callbackId is needed.
        TextShadowViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // reset the shadow color
            viewModel.action.setTextShadowColor(0);
            // This binding observes colorData but not the action. Writing colorData makes the
            // observer mark 0x2, so the picker and the slider refresh.
            viewModel.colorData.setValue(0);
        }
    }
    /**
     * Replaced with 0x8 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.blurData
        flag 1 (0x2L): viewModel.colorData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
