/*
 * Binds a ColorPickLayout to a BackgroundEditViewModel. setViewModel marks bit 0x2, a new
 * renderColor value marks 0x1 through onFieldChange, and invalidateAll marks 0x4. The scheduled
 * executeBindings pass reads and clears that mask under the lock. The model is installed as the
 * picker's color-picked listener, and renderColor is pushed in as the selected color, so the
 * picker both reports to the model and mirrors it.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.edit.tool.background.BackgroundEditViewModel;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.galnemex.screen.video.recorder.R;

public class VeFragmentBgEditBindingImpl extends VeFragmentBgEditBinding {

    public final FrameLayout root;
    public final ColorPickLayout mboundView1;

    public VeFragmentBgEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root FrameLayout and 1 is the color picker. No views are looked up
        // by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private VeFragmentBgEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // One observed field, local field 0, which is renderColor.
        super(bindingComponent, root, 1
            );
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.mboundView1 = (ColorPickLayout) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
        if (6 == variableId) {
            setViewModel((BackgroundEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BackgroundEditViewModel ColorPicker) {
        this.mColorPicker = ColorPicker;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData renderColor = (MutableLiveData) object;
        return onViewModelChanged(fieldId);
    }
    /**
     * Bit 0x1 is set only for fieldId 0, a change of the observed LiveData value. Returning true
     * asks the base class to rebind.
     */
    public final boolean onViewModelChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer colorPickerRenderColorGetValue = null;
        LiveData<java.lang.Integer> colorPickerRenderColor = null;
        BackgroundEditViewModel colorPicker = mColorPicker;
        int colorPickerRenderColorGetValueInt0 = 0;

        // Every bit refreshes the LiveData subscription, because a new model may expose a
        // different renderColor. A null model unregisters local field 0.
        if ((dirtyFlags & 0x7L) != 0) {
                if (colorPicker != null) {
                    colorPickerRenderColor = colorPicker.renderColor;
                }
                updateLiveDataRegistration(0, colorPickerRenderColor);

                if (colorPickerRenderColor != null) {
                    colorPickerRenderColorGetValue = colorPickerRenderColor.getValue();
                }

                // A null model or an unset value unboxes to 0, so the picker is then given color
                // 0.
                colorPickerRenderColorGetValueInt0 = ViewDataBinding.safeUnbox(colorPickerRenderColorGetValue);
        }
        // 0x6 leaves out 0x1, so a color change alone does not reinstall the listener; only a new
        // model or the setup pass does. For example, mask 0x1 skips this block and mask 0x2 enters
        // it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setColorPickedListener(colorPicker);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setSelectedColor(colorPickerRenderColorGetValueInt0);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorPicker.renderColor
        flag 1 (0x2L): colorPicker
        flag 2 (0x4L): null
    flag mapping end*/
}
