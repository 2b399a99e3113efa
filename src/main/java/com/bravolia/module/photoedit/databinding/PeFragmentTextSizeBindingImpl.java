/*
 * Binds a text-size panel, keeping a value label and a Slider in step with the strokeWidth
 * LiveData of a TextStrokeWidthListener view model. Setting the view model, or a change in that
 * LiveData, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears the flags under the object lock, moves the observer to the current LiveData, reads its
 * value and pushes it to both views. The constructor ends with invalidateAll so that the first
 * pass binds everything.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.editor.text.stroke.TextStrokeWidthListener;

import com.google.android.material.slider.Slider;
import com.galnemex.screen.video.recorder.R;

public class PeFragmentTextSizeBindingImpl extends PeFragmentTextSizeBinding {

    public final ConstraintLayout rootLayout;

    public PeFragmentTextSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the three tagged views under root into an array: index 0 is the root layout, 1
        // the value text and 2 the slider, which the private constructor then casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private PeFragmentTextSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, giving one observable slot, id 0, which holds the
        // strokeWidth LiveData.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (Slider) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the lookup tags that mapBindings left on the views, now that the views are held
        // in fields.
        this.rootLayout.setTag(null);
        this.valueText.setTag(null);
        this.slider.setTag(null);
        // Tagging the root with this binding lets the binding be found again from the view, for
        // example through DataBindingUtil.getBinding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit, including the all-ones initial value, with bit 2 alone;
                // executeBindings tests 0x7, so this one bit is enough to refresh both views.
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
        // Only variable id 6 is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (6 == variableId) {
            setViewModel((TextStrokeWidthListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TextStrokeWidthListener viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 1 makes the next pass re-read strokeWidth from the new model and move the
            // LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        androidx.lifecycle.MutableLiveData textSize = (androidx.lifecycle.MutableLiveData) object;
        return onTextSizeChanged(fieldId);
    }

    public final boolean onTextSizeChanged(int fieldId) {
        // Field id 0 means the LiveData value itself changed; other ids are ignored and report no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags in one locked step means a change arriving during this
            // pass sets fresh bits and causes another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        TextStrokeWidthListener viewModel = this.mViewModel;
        int viewModelTextSizeInt = 0;
        String viewModelTextSizeToString = null;

        // 0x7 covers bits 0 to 2, so a value change, a new model or a full rebind all lead to
        // re-reading the value.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<Integer> viewModelTextSize;
                if (viewModel != null) {
                    viewModelTextSize = viewModel.strokeWidth;
                } else {
                    viewModelTextSize = null;
                }
                // Moves observer slot 0 onto the current LiveData, or drops it when the model is
                // null, so later value changes reach onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, viewModelTextSize);

                Integer viewModelTextSizeInteger;
                if (viewModelTextSize != null) {
                    viewModelTextSizeInteger = viewModelTextSize.getValue();
                } else {
                    viewModelTextSizeInteger = null;
                }
                // safeUnbox turns a null value into 0, so with no model or no value the slider
                // goes to 0 and the label text to null; a value of 12 gives slider 12 and label
                // 12.
                viewModelTextSizeInt = ViewDataBinding.safeUnbox(viewModelTextSizeInteger);
                if (viewModelTextSizeInteger != null) {
                    viewModelTextSizeToString = viewModelTextSizeInteger.toString();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelTextSizeToString);
            // The int is widened to float and must fit the slider's configured range and step.
            this.slider.setValue(viewModelTextSizeInt);
        }
    }

    // bit 0: viewModel.textSize, bit 1: viewModel, bit 2: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
