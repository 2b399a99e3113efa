/*
 * Drives the floating bubble from three LiveData values of a FloatBubbleViewModel. recording shows
 * or hides the icon, blinkVisible shows or hides the text, and timeText supplies that text. Each
 * observed LiveData reports through onFieldChange into its own bit of mDirtyFlags, and
 * setViewModel and invalidateAll add their own bits. executeBindings clears the bits under the
 * lock, re-reads and re-registers only the LiveData whose masks match, then updates the matching
 * views.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.floating.overlay.FloatBubbleViewModel;

public class ViewFloatingBubbleBindingImpl extends ViewFloatingBubbleBinding {

    /**
     * Bits: 1 = timeText (slot 0) changed, 2 = blinkVisible (slot 1), 4 = recording (slot 2), 8 =
     * view model set, 16 = full rebind.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;
    public final IconicsImageView mboundView1;
    public final TextView mboundView2;

    public ViewFloatingBubbleBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    private ViewFloatingBubbleBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // The 3 reserves the three observed slots that executeBindings fills with LiveData
        // registrations.
        super(component, root, 3);
        this.mboundView0 = (FrameLayout) objects[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (IconicsImageView) objects[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) objects[2];
        this.mboundView2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 lies in all three masks, so the pass after construction reads and registers
            // every LiveData.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.setViewModel((FloatBubbleViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(FloatBubbleViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            // Bit 8 also lies in all three masks, so the new view model's LiveData are all read
            // and registered on the next pass.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(6);
        this.requestRebind();
    }

    public final boolean onChangeModelVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Called for slot 0 (timeText). Bit 1 only falls under mask 25, which rewrites the
                // text.
                this.mDirtyFlags |= 1L;

                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onChangeModelIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Called for slot 1 (blinkVisible). Bit 2 only falls under mask 26, the text
                // view's visibility.
                this.mDirtyFlags |= 2L;

                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onChangeModelLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Called for slot 2 (recording). Bit 4 only falls under mask 28, the icon's
                // visibility.
                this.mDirtyFlags |= 4L;

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                MutableLiveData timeText = (MutableLiveData) object;
                return this.onChangeModelVisible(fieldId);
            case 1:
                MutableLiveData blinkVisible = (MutableLiveData) object;
                return this.onChangeModelIcon(fieldId);
            case 2:
                LiveData recording = (LiveData) object;
                return this.onChangeModelLabel(fieldId);
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FloatBubbleViewModel varViewModel = this.viewModel;
        String modelLabel;
        boolean modelVisible = false;
        boolean modelIcon;

        // Mask 31 covers every bit, and each inner block checks its own mask so only changed
        // values are read. Example: a new timeText value gives dirtyFlags 1. Then 1 & 25 passes
        // while 1 & 26 and 1 & 28 fail, so only the label is rewritten and both visibilities stay
        // as they were.
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                LiveData timeText;
                if (varViewModel != null) {
                    timeText = varViewModel.timeText;
                } else {
                    timeText = null;
                }

                // Registering in slot 0 keeps the binding observing the current view model's
                // timeText; its later changes return as bit 1.
                this.updateLiveDataRegistration(0, timeText);
                if (timeText != null) {
                    modelLabel = (String) timeText.getValue();
                } else {
                    modelLabel = null;
                }
            } else {
                modelLabel = null;
            }

            if ((dirtyFlags & 26L) != 0L) {
                LiveData blinkVisible;
                if (varViewModel != null) {
                    blinkVisible = varViewModel.blinkVisible;
                } else {
                    blinkVisible = null;
                }

                this.updateLiveDataRegistration(1, blinkVisible);
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value hides the text.
                modelIcon = ViewDataBinding.safeUnbox(blinkVisible != null ? (Boolean) blinkVisible.getValue() : null);
            } else {
                modelIcon = false;
            }

            if ((dirtyFlags & 28L) != 0L) {
                LiveData<Boolean> recording;
                if (varViewModel != null) {
                    recording = varViewModel.recording;
                } else {
                    recording = null;
                }

                this.updateLiveDataRegistration(2, recording);
                // Likewise, a missing view model or null recording value hides the icon.
                modelVisible = ViewDataBinding.safeUnbox(recording != null ? recording.getValue() : null);
            }
        } else {
            modelIcon = false;
            modelLabel = null;
        }

        if ((dirtyFlags & 28L) != 0L) {
            // The icon view follows recording, while the text view's visibility follows
            // blinkVisible below.
            CommonUtilsKt.setVisibleOrInvisible(this.mboundView1, modelVisible);
        }

        if ((dirtyFlags & 26L) != 0L) {
            CommonUtilsKt.setVisibleOrInvisible(this.mboundView2, modelIcon);
        }

        if ((dirtyFlags & 25L) != 0L) {
            // When the view model or its value is missing, setText receives null.
            TextViewBindingAdapter.setText(this.mboundView2, modelLabel);
        }

    }
}
