/*
 * Binds a swipe-refresh layout and a StateView to a FileLoadViewModel. Two LiveData slots feed it:
 * slot 0 carries the empty state and slot 1 the loading state, and their changes set bits 0x1 and
 * 0x2. The scroll callback setter sets 0x4, the view model setter 0x8 and invalidateAll 0x10.
 * executeBindings checks each view update against its own mask, so only the affected views change.
 * A pull to refresh reaches the view model through _internalCallbackOnRefresh.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.lifecycle.MutableLiveData;

import com.galnemex.screen.video.recorder.R;

import app.ui.listener.ListenerHolder;
import app.fileload.FileLoadViewModel;

public class FragmentFilesBindingImpl extends FragmentFilesBinding implements ListenerHolder.ListenerTag {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the recycler view is found by id, at slot 2. Slots 0 and 1 are the refresh layout
        // and the StateView.
        sViewsWithIds.put(R.id.files_recyclerview, 2);
    }
    // views
    public final com.bravolia.module.kernel.widget.EnhanceSwipeRefreshLayout mboundView0;
    public final com.bravolia.module.kernel.widget.StateView mboundView1;
    // refresh callback
    public final SwipeRefreshLayout.OnRefreshListener mCallback0;

    public FragmentFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for emptyState and 1 for loadingState.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (com.bravolia.module.kernel.widget.EnhanceSwipeRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bravolia.module.kernel.widget.StateView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback0 = new ListenerHolder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit and appears in every mask of executeBindings, so the
                // first pass sets all views.
                mDirtyFlags = 0x10L;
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
        // Id 4 is the scroll callback and id 6 the view model; other ids return false.
        if (4 == variableId) {
            setChildScrollUpCallback((SwipeRefreshLayout.OnChildScrollUpCallback) variable);
        }
        else if (6 == variableId) {
            setViewModel((FileLoadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChildScrollUpCallback(SwipeRefreshLayout.OnChildScrollUpCallback ChildScrollUpCallback) {

        // Bit 0x4 falls only in mask 0x14, so a new callback updates setOnChildScrollUpCallback
        // and nothing else.
        this.mChildScrollUpCallback = ChildScrollUpCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(FileLoadViewModel ViewModel) {

        // Bit 0x8 lies in masks 0x19, 0x1a and 0x18. A new view model therefore re-registers both
        // LiveData slots and reloads the refresh state, the empty title and the empty view.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * A pull to refresh loads the files again.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // The view model is read once into a local, and a refresh before setViewModel does
        // nothing.
        FileLoadViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.loadFiles(false, false);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots other than 0 and 1 are never registered, so they report no change.
        switch (localFieldId) {
            case 0 : {
                MutableLiveData viewModelEmptyState = (MutableLiveData) object;
                return onChangeViewModelEmptyState(fieldId);
            }
            case 1 : {
                MutableLiveData viewModelLoadingState = (MutableLiveData) object;
                return onChangeViewModelLoadingState(fieldId);
            }
        }
        return false;
    }
    public final boolean onChangeViewModelEmptyState(int fieldId) {
        // 0 is the id of a change to all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * As for the empty state, only field id 0 counts, and returning true lets the base class
     * schedule a rebind.
     */
    public final boolean onChangeViewModelLoadingState(int fieldId) {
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
        // Flags are read and cleared under the lock, so changes made during the pass set new bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SwipeRefreshLayout.OnChildScrollUpCallback childScrollUpCallback = mChildScrollUpCallback;
        FileLoadViewModel viewModel = mViewModel;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelLoadingState = false;
        boolean androidDatabindingViewDataBindingSafeUnboxEmptyState;
        int viewModelTitleResId;

        // Mask 0x1b covers every bit that needs a value from the view model. A pass with only 0x4
        // skips straight to the else branch.
        if ((dirtyFlags & 0x1bL) != 0) {
            // Example: when only emptyState changes, the flags are 0x1. This branch runs, the
            // title check (0x1 & 0x18) gives 0, and the loading branch is skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                // viewModel.emptyState
                LiveData viewModelEmptyState = null;
                if (viewModel != null) {
                    viewModelEmptyState = viewModel.emptyState;
                }
                updateLiveDataRegistration(0, viewModelEmptyState);
                // safeUnbox turns a missing LiveData or a null value into false.
                androidDatabindingViewDataBindingSafeUnboxEmptyState = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyState != null ? (Boolean) viewModelEmptyState.getValue() : null);
            } else {
                androidDatabindingViewDataBindingSafeUnboxEmptyState = false;
            }
            // read viewModel.titleResId
            viewModelTitleResId = (dirtyFlags & 0x18L) != 0 && viewModel != null ? viewModel.getTitleResId() : 0;
            if ((dirtyFlags & 0x1aL) != 0) {
                // viewModel.loadingState
                LiveData viewModelLoadingState = null;
                if (viewModel != null) {
                    viewModelLoadingState = viewModel.loadingState;
                }
                // Re-registers slot 1 on the current loadingState, so the observer follows a
                // replaced view model.
                updateLiveDataRegistration(1, viewModelLoadingState);
                androidDatabindingViewDataBindingSafeUnboxViewModelLoadingState = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingState != null ? (Boolean) viewModelLoadingState.getValue() : null);
            }
        } else {
            androidDatabindingViewDataBindingSafeUnboxEmptyState = false;
            viewModelTitleResId = 0;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The refresh indicator follows loadingState and is off when there is no view model or
            // no value.
            this.mboundView0.setRefreshing(androidDatabindingViewDataBindingSafeUnboxViewModelLoadingState);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnRefreshListener(mCallback0);
        }
        // The callback is passed on as stored, null included.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView0.setOnChildScrollUpCallback(childScrollUpCallback);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView1.setEmptyResource(viewModelTitleResId);
        }
        // A true emptyState shows the empty view; false or missing hides the StateView with GONE.
        if ((dirtyFlags & 0x19L) != 0) {
            if (androidDatabindingViewDataBindingSafeUnboxEmptyState) {
                this.mboundView1.showEmpty(null);
            } else {
                this.mboundView1.setVisibility(View.GONE);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
