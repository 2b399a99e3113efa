/*
 * Keeps the text-stroke panel in step with a TextStrokeViewModel: its strokeWidth LiveData drives
 * the value label and the slider, and its color LiveData drives the ColorPickLayout's selection
 * and whether the slider is enabled. Two observer slots, 0 for width and 1 for color, and the
 * model setter set bits in mDirtyFlags. executeBindings reads and clears those bits and refreshes
 * only the views whose inputs changed. The picker's reset control comes back through onItemClick,
 * which clears the stroke color on the model's action and on its color LiveData.
 */
package com.bravolia.module.photoedit.databinding;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import e.e.a.i.s.click.ClickListener;
import app.editor.text.stroke.TextStrokeViewModel;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.google.android.material.slider.Slider;
import com.galnemex.screen.video.recorder.R;

public class PeFragmentTextStrokeBindingImpl extends PeFragmentTextStrokeBinding implements ClickListener.ItemClickCallback {

    public final ConstraintLayout rootLayout;
    public final ColorPickLayout colorPicker;
    public final View.OnClickListener resetClickListener;

    public PeFragmentTextStrokeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four tagged views: index 0 is the root layout, 1 the slider, 2 the value text and 3 the
        // color picker.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }
    private PeFragmentTextStrokeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, one for the strokeWidth LiveData and one for the color LiveData.
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (Slider) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.colorPicker = (ColorPickLayout) bindings[3];
        this.colorPicker.setTag(null);
        this.valueText.setTag(null);
        this.strokeSlider.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created once with source id 1, and installed on the picker's reset control only during a
        // full rebind.
        resetClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 3; every mask in executeBindings includes bit 3, so this refreshes
                // every view and reinstalls both picker listeners.
                mDirtyFlags = 0x8L;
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
        if (6 == variableId) {
            setViewModel((TextStrokeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TextStrokeViewModel model) {
        this.model = model;
        synchronized(this) {
            // Bit 2 makes the next pass re-read both LiveData, re-point the picker listener and
            // move both observer registrations to the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the color LiveData and slot 0 the width LiveData; any other slot reports no
        // change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.MutableLiveData strokeColor = (androidx.lifecycle.MutableLiveData) object;
            return onStrokeColorChanged(fieldId);
        }
        androidx.lifecycle.MutableLiveData strokeWidth = (androidx.lifecycle.MutableLiveData) object;
        return onStrokeWidthChanged(fieldId);
    }
    public final boolean onStrokeColorChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onStrokeWidthChanged(int fieldId) {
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
            mDirtyFlags = 0;
        }
        float viewModelStrokeWidthFloat = 0f;
        TextStrokeViewModel viewModel = model;
        int viewModelColorAlpha = 0;
        String viewModelStrokeWidthToString = null;
        int viewModelColor;
        boolean sliderEnabled;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is bits 0, 2 and 3 (a width change, a new model or a full rebind), so a
            // color-only change (bit 1) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Float> viewModelStrokeWidth;
                if (viewModel != null) {
                    viewModelStrokeWidth = viewModel.strokeWidth;
                } else {
                    viewModelStrokeWidth = null;
                }
                updateLiveDataRegistration(0, viewModelStrokeWidth);

                Float viewModelStrokeWidthGetValue;
                if (viewModelStrokeWidth != null) {
                    viewModelStrokeWidthGetValue = viewModelStrokeWidth.getValue();
                } else {
                    viewModelStrokeWidthGetValue = null;
                }
                if (viewModelStrokeWidthGetValue != null) {
                    viewModelStrokeWidthToString = viewModelStrokeWidthGetValue.toString();
                } else {
                    viewModelStrokeWidthToString = null;
                }
                // A missing value unboxes to 0f, so the slider goes to 0 while the label shows no
                // text.
                viewModelStrokeWidthFloat = ViewDataBinding.safeUnbox(viewModelStrokeWidthGetValue);
            } else {
                viewModelStrokeWidthToString = null;
            }
            // 0xe is bits 1, 2 and 3, so a width-only change leaves the color views alone.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Integer> viewModelStrokeColor;
                if (viewModel != null) {
                    viewModelStrokeColor = viewModel.color;
                } else {
                    viewModelStrokeColor = null;
                }
                updateLiveDataRegistration(1, viewModelStrokeColor);
                Integer viewModelStrokeColorGetValue = viewModelStrokeColor != null ? viewModelStrokeColor.getValue() : null;
                // A missing color unboxes to 0, the same value the reset writes, so it also
                // disables the slider.
                viewModelColor = ViewDataBinding.safeUnbox(viewModelStrokeColorGetValue);
                // the width slider is only usable while a stroke color is set
                sliderEnabled = viewModelColor != 0;
                // Color.alpha takes the top byte of the int: 0x80FF0000 gives 128, and 0 gives 0.
                viewModelColorAlpha = Color.alpha(viewModelColor);
            } else {
                // These defaults are never applied, because the color updates below use the same
                // 0xe test.
                sliderEnabled = false;
                viewModelColor = 0;
            }
        } else {
            sliderEnabled = false;
            viewModelColor = 0;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is bits 2 and 3; the picker reports picks to the model itself, so it is
            // re-pointed whenever the model changes.
            this.colorPicker.setColorPickedListener(viewModel);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.colorPicker.setColorResetClickListener(resetClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Alpha and color come from the same int, and alpha is set first.
            this.colorPicker.setSelectedAlpha(viewModelColorAlpha);
            this.colorPicker.setSelectedColor(viewModelColor);
            this.strokeSlider.setEnabled(sliderEnabled);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelStrokeWidthToString);
            this.strokeSlider.setValue(viewModelStrokeWidthFloat);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // The model is read at click time, so a click with no model does nothing.
        TextStrokeViewModel viewModel = model;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Clears the color both in the action and in the LiveData; the LiveData write is what
            // re-runs the bindings through slot 1 and disables the slider.
            viewModel.action.setTextStrokeColor(0);
            viewModel.color.setValue(0);
        }
    }

    // bit 0: viewModel.strokeWidth, bit 1: viewModel.strokeColor, bit 2: viewModel, bit 3: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
