/*
 * Binds a StateView to the view model's load-state LiveData. setVariable stores the view model and
 * sets bit 0x2. A change in the observed LiveData sets bit 0x1 through onFieldChange, and
 * invalidateAll sets bit 0x4. Any of these bits makes executeBindings re-register slot 0 on the
 * current LiveData, read its value, and switch the StateView to loading, hidden, empty or retry.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.StateView;
import com.galnemex.screen.video.recorder.R;

import app.audio.internal.AudioAppsViewModel;

public class FragmentAudioSupportInternalAppsBindingImpl extends FragmentAudioSupportInternalAppsBinding {

    /**
     * The list and description are found by id at slots 2 and 3. Slots 0 and 1 hold the root
     * FrameLayout and the StateView.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.record_audio_internal_app_list, 2);
        sViewsWithIds.put(R.id.record_audio_internal_desc, 3);
    }
    // views
    public final android.widget.FrameLayout mboundView0;
    public final com.bravolia.module.kernel.widget.StateView mboundView1;

    public FragmentAudioSupportInternalAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots cover indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentAudioSupportInternalAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is set aside for the load-state LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bravolia.module.kernel.widget.StateView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and lies inside mask 0x7, so the first pass reads and
                // shows the load state.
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
        // Id 6 is the view model; other ids return false. Setting bit 0x2 makes the next pass look
        // up the new view model's loadState.
        if (6 == variableId) {
            this.mViewModel = (AudioAppsViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only LiveData registered, so changes reported for any other slot are
        // ignored.
        switch (localFieldId) {
            case 0 : {
                MutableLiveData viewModelLoadState = (MutableLiveData) object;
                return onChangeViewModelLoadState(fieldId);
            }
        }
        return false;
    }
    /**
     * Returning true lets the base class schedule a rebind; other field ids leave the flags
     * untouched.
     */
    public final boolean onChangeViewModelLoadState(int fieldId) {
        // 0 is the id of a change to all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a change arriving mid-pass sets new bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        AudioAppsViewModel viewModel = mViewModel;
        // viewModel.loadState
        LiveData viewModelLoadState = null;
        // viewModel.loadState.getValue()
        StateView.ViewState viewModelLoadStateGetValue = null;

        // All three bits share mask 0x7, so a new view model, a new state value and a full
        // invalidation all take this path. updateLiveDataRegistration moves slot 0 to the current
        // LiveData, or to none when the view model or its loadState is null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loadState
                    viewModelLoadState = viewModel.loadState;
                }
                updateLiveDataRegistration(0, viewModelLoadState);

                if (viewModelLoadState != null) {
                    // read viewModel.loadState.getValue()
                    viewModelLoadStateGetValue = (StateView.ViewState) viewModelLoadState.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // show the part of the state view that matches the load state
            int stateIndex;
            // A missing view model or an unset value gives -1, which matches no case, so the
            // StateView keeps what it showed before. Example: FAILED has ordinal 3, so stateIndex
            // is 4 and showRetry(null) runs.
            if (viewModelLoadStateGetValue == null) {
                stateIndex = -1;
            } else {
                // Cases 1 to 4 follow the ViewState order LOADING, SUCCESS, EMPTY, FAILED.
                stateIndex = viewModelLoadStateGetValue.ordinal() + 1;
            }
            switch (stateIndex) {
                case 1:
                    this.mboundView1.showLoading();
                    break;
                case 2:
                    // For the success state the StateView is hidden with GONE rather than switched
                    // to another display.
                    this.mboundView1.setVisibility(View.GONE);
                    break;
                case 3:
                    this.mboundView1.showEmpty(null);
                    break;
                case 4:
                    this.mboundView1.showRetry(null);
                    break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
