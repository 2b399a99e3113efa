/*
 * Binds the trim editor layout to a TrimEditViewModel. It shows the current index, the frame size
 * and the frame count as formatted durations in three text views. The view model comes in through
 * setViewModel or setVariable with id 6, and its three LiveData fields are observed in local slots
 * 0, 1 and 2. Any change to the view model or to one of those values sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then copies and clears the bits under the instance lock and
 * refreshes only the text views whose inputs changed.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolia.module.videoedit.widget.rangebar.RangeView;
import com.google.android.flexbox.FlexboxLayout;
import com.galnemex.screen.video.recorder.R;

import app.util2.TimeFormatter;
import app.video.trim.TrimEditViewModel;

public class VeFragmentTrimEditBindingImpl extends VeFragmentTrimEditBinding {

    /**
     * Maps the views that carry no binding expression to their slots in the bindings array.
     * mapBindings puts the time layout, frame list and range bar at indexes 4 to 6, after the root
     * and the three text views at 0 to 3.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ve_trim_time_layout, 4);
        sViewsWithIds.put(R.id.ve_trim_frame_list, 5);
        sViewsWithIds.put(R.id.ve_trim_rangebar, 6);
    }

    public final ConstraintLayout mRoot;
    public final TextView mTextStart;
    public final TextView mTextDuration;
    public final TextView mTextEnd;
    // 0x1 frame size, 0x2 frame count, 0x4 index, 0x8 view model, 0x10 full rebind
    public long mDirtyFlags = -1L;

    public VeFragmentTrimEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, three bound text views and the three views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private VeFragmentTrimEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots this binding observes, one for each field read in
        // executeBindings.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[5]
                , (RangeView) bindings[6]
                , (FlexboxLayout) bindings[4]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker by which mapBindings found this view.
        this.mRoot.setTag(null);
        this.mTextStart = (TextView) bindings[1];
        this.mTextStart.setTag(null);
        this.mTextDuration = (TextView) bindings[2];
        this.mTextDuration.setTag(null);
        this.mTextEnd = (TextView) bindings[3];
        this.mTextEnd.setTag(null);
        View view = root;
        // Storing the binding under R.id.dataBinding lets it be fetched back from the root view.
        view.setTag(R.id.dataBinding, this);
        // Sets only the full-rebind bit, so the first executeBindings fills all three text views.
        invalidateAll();
    }

    @Override
    public void setViewModel(TrimEditViewModel viewModel) {
        // Bit 0x8 is in every mask in executeBindings, so a new view model re-reads and
        // re-registers all three LiveData fields.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that variable 6 changed.
        notifyPropertyChanged(6);
        requestRebind();
    }

    /**
     * Called from onFieldChange when frameSizeLiveData in slot 0 emits. Field id 0 means the whole
     * value changed, and returning true tells the framework a rebind is needed. Other field ids
     * return false.
     */
    public final boolean onChangeViewModelFrameSize(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern for slot 1, frameCountLiveData, marking bit 0x2.
     */
    public final boolean onChangeViewModelFrameCount(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern for slot 2, indexLiveData, marking bit 0x4.
     */
    public final boolean onChangeViewModelIndex(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true right after construction, because the flags start at -1 and invalidateAll
            // then sets 0x10.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6, the view model, belongs to this layout; any other id is reported as
        // not set.
        if (6 == variableId) {
            setViewModel((TrimEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than ORing them in; 0x10 alone is enough because every
            // mask in executeBindings contains it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; an unknown slot reports
        // no change.
        switch (localFieldId) {
            case 0: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelFrameSize(fieldId);
            }
            case 1: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelFrameCount(fieldId);
            }
            case 2: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelIndex(fieldId);
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing inside the lock means changes that arrive during the view
            // updates set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TrimEditViewModel viewModel = mViewModel;
        String viewModelIndexFormat = null;
        String viewModelFrameSizeFormat;
        String viewModelFrameCountFormat;

        // 0x1f covers every flag; with none set, all three strings stay null and no view is
        // touched.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x19 is frame size, view model and full rebind. Example: if only frameCountLiveData
            // changes, the flags are 0x2, so this test and the 0x1c test fail and only the end
            // text is recomputed and set.
            if ((dirtyFlags & 0x19L) != 0L) {
                // read viewModel.frameSizeLiveData
                LiveData viewModelFrameSizeLiveData = (viewModel != null) ? viewModel.frameSizeLiveData : null;
                // Re-registering on each pass moves the observer to the new LiveData when the view
                // model changes, or drops it when the view model is null.
                updateLiveDataRegistration(0, viewModelFrameSizeLiveData);
                // safeUnbox turns a missing view model or an unset value into 0 before formatting.
                viewModelFrameSizeFormat = TimeFormatter.formatDuration(ViewDataBinding.safeUnbox(viewModelFrameSizeLiveData != null ? (Integer) viewModelFrameSizeLiveData.getValue() : null), true);
            } else {
                viewModelFrameSizeFormat = null;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                // read viewModel.frameCountLiveData
                LiveData viewModelFrameCountLiveData = (viewModel != null) ? viewModel.frameCountLiveData : null;
                updateLiveDataRegistration(1, viewModelFrameCountLiveData);
                viewModelFrameCountFormat = TimeFormatter.formatDuration(ViewDataBinding.safeUnbox(viewModelFrameCountLiveData != null ? (Integer) viewModelFrameCountLiveData.getValue() : null), true);
            } else {
                viewModelFrameCountFormat = null;
            }
            // 0x1c is index, view model and full rebind.
            if ((dirtyFlags & 0x1cL) != 0L) {
                // read viewModel.indexLiveData
                LiveData viewModelIndexLiveData = (viewModel != null) ? viewModel.indexLiveData : null;
                updateLiveDataRegistration(2, viewModelIndexLiveData);
                viewModelIndexFormat = TimeFormatter.formatDuration(ViewDataBinding.safeUnbox(viewModelIndexLiveData != null ? (Integer) viewModelIndexLiveData.getValue() : null), true);
            }
        } else {
            viewModelFrameSizeFormat = null;
            viewModelFrameCountFormat = null;
        }
        // Each write below uses the same mask as its read above, so a view is set only when its
        // string was just computed.
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextViewBindingAdapter.setText(this.mTextStart, viewModelIndexFormat);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            this.mTextDuration.setText(viewModelFrameSizeFormat);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(this.mTextEnd, viewModelFrameCountFormat);
        }
    }
}
