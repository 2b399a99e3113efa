/*
 * Binds the blur editor layout to a ToolValueViewModel. The integer in its valueLive LiveData is
 * shown both as text and as the slider position, and tapping the icon resets it. The view model
 * arrives as variable 6, and valueLive is observed in slot 0. Each change sets a bit in
 * mDirtyFlags and requests a rebind, which executeBindings applies after copying and clearing the
 * bits under the lock. The icon's click listener is attached only on a full rebind and reaches
 * onClick through the shared ClickListener.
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

import app.base.module.videoedit.VideoProject;
import app.base.module.videoedit.render.RenderState;
import app.base.module.videoedit.render.RenderStateListener;
import app.edit.tool.value.ToolValueViewModel;
import app.editor.core.videoedit.generated.callback.ClickListener;

import com.google.android.material.slider.Slider;
import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

public class VeFramgentBlurEditBindingImpl extends VeFramgentBlurEditBinding implements ClickListener.ClickListenerOwner {

    // 0x1 value, 0x2 view model, 0x4 full rebind
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mRoot;
    /**
     * Routes the icon's clicks back to onClick with source id 1; one instance is built in the
     * constructor and reused.
     */
    public final View.OnClickListener mCallback0;

    public VeFramgentBlurEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, the icon, the label and the slider, each found by its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private VeFramgentBlurEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData slot, for valueLive.
        super(bindingComponent, root, 1
                , (IconicsImageView) bindings[1]
                , (TextView) bindings[2]
                , (Slider) bindings[3]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mIconView.setTag(null);
        this.mValueText.setTag(null);
        this.mBlurSlider.setTag(null);
        View view = root;
        view.setTag(R.id.dataBinding, this);
        // Created before invalidateAll so the first executeBindings has a listener to attach.
        mCallback0 = new ClickListener(this, 1);
        invalidateAll();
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
        // Id 6 is the only variable. The field and bit 0x2 are set before requestRebind, so the
        // scheduled pass sees the new view model.
        if (6 == variableId) {
            this.mViewModel = (ToolValueViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind needs only bit 0x4, which valueDirty includes and which alone attaches
            // the click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelValue(fieldId);
            }
        }
        return false;
    }

    /**
     * Reached when valueLive emits; field id 0 marks the value bit and returns true so a rebind is
     * scheduled.
     */
    public final boolean onChangeViewModelValue(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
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
        ToolValueViewModel viewModel = mViewModel;
        int viewModelValue = 0;
        String viewModelValueToString = null;
        // 0x7 covers all three bits, so a view model change, a value change or a full rebind each
        // re-read the value.
        long valueDirty = dirtyFlags & 0x7L;

        if (valueDirty != 0L) {
            // read viewModel.valueLive
            LiveData viewModelValueLiveData = (viewModel != null) ? viewModel.valueLive : null;
            // Keeps slot 0 observing the current view model's valueLive, or nothing when the view
            // model is null.
            updateLiveDataRegistration(0, viewModelValueLiveData);
            Integer value = (viewModelValueLiveData != null) ? (Integer) viewModelValueLiveData.getValue() : null;
            // A null value gives the slider 0 but leaves the label text null. Example: a value of
            // 25 shows "25" and sets the slider to 25.0.
            viewModelValue = ViewDataBinding.safeUnbox(value);
            if (value != null) {
                viewModelValueToString = value.toString();
            }
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            // Setting the listener once per full rebind is enough, because mViewModel is read at
            // click time, not here.
            this.mIconView.setOnClickListener(mCallback0);
        }
        if (valueDirty != 0L) {
            TextViewBindingAdapter.setText(this.mValueText, viewModelValueToString);
            this.mBlurSlider.setValue(viewModelValue);
        }
    }

    // resets the value and the project's render state
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A click before any view model is set does nothing.
        ToolValueViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Setting 0 makes valueLive emit, which marks the value dirty and rebinds the label
            // and slider to 0.
            viewModel.valueLive.setValue(0);
            VideoProject project = viewModel.videoEditor.getProject();
            if (project != null) {
                RenderState renderState = project.renderState;
                // All three fields are reset before the listener is told, so it sees the finished
                // state. With no project, only the value is reset.
                renderState.background = project.defaultBackground;
                renderState.offsetX = 0;
                renderState.offsetY = 0;
                RenderStateListener listener = renderState.listener;
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        }
    }
}
