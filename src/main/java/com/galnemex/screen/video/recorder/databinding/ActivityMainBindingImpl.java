/*
 * Drives the content area, the record button and the state view from two LiveData<Boolean> fields
 * of MainViewModel: disabledFlag and enabledFlag. setViewModel and the LiveData change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock. It then re-reads each field whose bit is set, re-registers its observer and
 * updates only the views that field affects. The invalidateAll call in the constructor ensures one
 * full pass on the first execution.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.main.listeners.MainViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Views at slots 1 to 3 (mainContent, recordFab and stateView) are absent here. mapBindings
     * finds them through their binding tags, and the constructor clears those tags afterwards.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.cab_toolbar, 6);
        sViewsWithIds.put(R.id.ad_container, 7);
        sViewsWithIds.put(R.id.main_view_pager, 8);
        sViewsWithIds.put(R.id.main_bottom, 9);
    }
    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields. Index 0 observes disabledFlag and index 1 observes
        // enabledFlag, matching the updateLiveDataRegistration calls below.
        super(bindingComponent, root, 2
            , (com.bravolia.module.ad.view.AdContainerView) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.bravolia.module.kernel.widget.StateView) bindings[3]
            , (com.bravolia.module.kernel.widget.EnhanceViewPager) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mainContent.setTag(null);
        this.recordFab.setTag(null);
        this.stateView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is enough, because every mask in executeBindings (0xf, 0xd and
                // 0xe) includes it, so both view groups are recomputed.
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
        // Only id 6 is accepted, the same id that setViewModel sends to notifyPropertyChanged. Any
        // other id returns false and changes nothing.
        if (6 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model refreshes the visibility and the
            // record icon.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered LiveData emits. The local field index chooses which dirty bit
        // to set, and returning true leads to a rebind.
        switch (localFieldId) {
            case 0 : {
                LiveData<Boolean> viewModelPausedState = (LiveData<Boolean>) object;
                return onChangeViewModelPausedState(fieldId);
            }
            case 1 : {
                LiveData<Boolean> viewModelRecordingState = (LiveData<Boolean>) object;
                return onChangeViewModelRecordingState(fieldId);
            }
        }
        return false;
    }
    public final boolean onChangeViewModelPausedState(int fieldId) {
        // Only fieldId 0 sets bit 0x1. Any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelRecordingState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed under the lock. A change that arrives during this
            // pass therefore sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPausedState = null;
        boolean safeUnboxViewModelRecordingValue = false;
        boolean safeUnboxViewModelPausedValue = false;
        boolean viewModelRecordingValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRecordingState = null;
        boolean safeUnboxViewModelRecordingStateGetValue = false;
        android.graphics.drawable.Drawable viewModelRecordingImageDrawable = null;
        java.lang.Boolean viewModelPausedStateGetValue = null;
        java.lang.Boolean viewModelRecordingStateGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x1 | 0x4 | 0x8: disabledFlag changed, a new view model was set, or
            // everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelPausedState = viewModel.disabledFlag;
                    }
                    // Points observer index 0 at the current LiveData, or clears it when the model
                    // is null, so later emissions reach onFieldChange with index 0.
                    updateLiveDataRegistration(0, viewModelPausedState);


                    if (viewModelPausedState != null) {
                        viewModelPausedStateGetValue = viewModelPausedState.getValue();
                    }


                    // safeUnbox turns a null Boolean into false. For example, a null disabledFlag
                    // gives a paused value of false and a recording value of true.
                    safeUnboxViewModelPausedValue = safeUnbox(viewModelPausedStateGetValue);
                    viewModelRecordingValue = !safeUnboxViewModelPausedValue;
                    safeUnboxViewModelRecordingValue = safeUnbox(viewModelRecordingValue);
                }
            // Mask 0xe is 0x2 | 0x4 | 0x8, the path for enabledFlag.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelRecordingState = viewModel.enabledFlag;
                    }
                    updateLiveDataRegistration(1, viewModelRecordingState);


                    if (viewModelRecordingState != null) {
                        viewModelRecordingStateGetValue = viewModelRecordingState.getValue();
                    }


                    safeUnboxViewModelRecordingStateGetValue = safeUnbox(viewModelRecordingStateGetValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(safeUnboxViewModelRecordingStateGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // When enabledFlag is true the button gets ic_videocam. When it is false or null
                // the button gets ic_stop. Both are loaded with the button's context.
                if(safeUnboxViewModelRecordingStateGetValue) {
                        viewModelRecordingImageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(recordFab.getContext(), R.drawable.ic_videocam);
                }
                else {
                        viewModelRecordingImageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(recordFab.getContext(), R.drawable.ic_stop);
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CommonUtilsKt.setVisibleOrGone(this.mainContent, safeUnboxViewModelPausedValue);
            CommonUtilsKt.setVisibleOrGone(this.recordFab, safeUnboxViewModelPausedValue);
            // This value is the negation of disabledFlag. False shows the empty state, and true
            // hides stateView with GONE.
            if (safeUnboxViewModelRecordingValue) {
                this.stateView.showEmpty(null);
            }
            else {
                this.stateView.setVisibility(View.GONE);
            }
        }
        // This uses the same 0xe mask as the computation above, so the drawable written is the one
        // just chosen.
        if ((dirtyFlags & 0xeL) != 0) {
            this.recordFab.setImageDrawable(viewModelRecordingImageDrawable);
        }
    }
    // dirty flags: 0x1 disabledFlag, 0x2 enabledFlag, 0x4 viewModel, 0x8 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
