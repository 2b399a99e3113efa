/*
 * Drives the editor screen's play controls from VideoEditViewModel. Changes reach executeBindings
 * through a bitmask in mDirtyFlags: setViewModel sets 0x2, a new value from playingLiveData sets
 * 0x1 via onFieldChange, and invalidateAll sets 0x4. requestRebind then schedules a pass that
 * takes and clears the mask under the lock. Each pass re-subscribes to playingLiveData and shows
 * the left and right panels only while playback is not running. Clicks on the bottom and left
 * panels go through ClickListener back into onClick, which reads the model at click time to pause,
 * play or seek.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.common.CommonUtilsKt;
import app.videoedit.VideoEditViewModel;
import app.videoedit.VideoPlayController;
import app.editor.core.videoedit.generated.callback.ClickListener;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.videoedit.engine.GLMediaView;

public class VeActivityEditorBindingImpl extends VeActivityEditorBinding implements ClickListener.ClickListenerOwner {

    /**
     * Maps view ids to their slots in the array built by mapBindings. Slots 4 to 10 come from
     * here; slots 0 to 3 are found through the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.ve_edit_toolbar, 4);
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.ad_container, 5);
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.ve_edit_tools_container, 6);
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.ve_gl_media_view, 7);
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.ve_bottom_progress, 8);
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.ve_edit_pop_container, 9);
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.ve_edit_state_view, 10);
    }
    /**
     * Created with source ids 2 and 1. onClick switches on that id, so these numbers must stay in
     * step with its cases.
     */
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;

    public VeActivityEditorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array, one slot per indexed view, so it must exceed the
        // highest index used (10).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private VeActivityEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // The 1 is the number of observed fields: only playingLiveData, registered as local field
        // 0. leftPanel is taken from slot 3 and rightPanel from slot 2.
        super(bindingComponent, root, 1
                , (AdContainerView) bindings[5]
                , (ProgressBar) bindings[8]
                , (FrameLayout) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (StateView) bindings[10]
                , (Toolbar) bindings[4]
                , (FrameLayout) bindings[6]
                , (GLMediaView) bindings[7]
                , (ConstraintLayout) bindings[1]
                , (FrameLayout) bindings[3]
                , (FrameLayout) bindings[2]
                );
        // Clears the binding tags that mapBindings used to locate these views, so they do not stay
        // on the views.
        this.rootLayout.setTag(null);
        this.bottomPanel.setTag(null);
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        // Tagging the root lets DataBindingUtil.getBinding find this instance from the view.
        root.setTag(com.galnemex.screen.video.recorder.R.id.dataBinding, this);
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        // invalidateAll() replaces the all-ones initial flags with 0x4, leaving only the setup bit.
        invalidateAll();
    }

    /**
     * Assigning 0x4 instead of OR-ing it in drops any pending bits. This is harmless because 0x4
     * alone passes both 0x7 checks in executeBindings, so a full rebind still happens.
     */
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
            setViewModel((VideoEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(VideoEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
        MutableLiveData playingLiveData = (MutableLiveData) object;
        return onViewModelChanged(fieldId);
    }
    /**
     * fieldId 0 means the LiveData value itself changed. Setting 0x1 and returning true makes the
     * base class schedule a rebind; returning false leaves things as they are.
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
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                VideoEditViewModel vm = mViewModel;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    VideoPlayController player = vm.player;
                    if (player != null) {
                        // state 3 toggles to pause, any other state starts playback
                        if (player.state == 3) {
                            player.pause();
                        } else {
                            player.play();
                        }
                    }
                }
                break;
            }
            // Seeks the controller to the position reported by its inner player, then resumes, so
            // playback restarts from that point.
            case 2: {
                VideoEditViewModel vm = mViewModel;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    VideoPlayController player = vm.player;
                    if (player != null) {
                        player.seekTo(player.player.getSeekPosition());
                        player.play();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelPlayingLiveDataGetValue = null;
        LiveData<java.lang.Boolean> viewModelPlayingLiveData = null;
        VideoEditViewModel viewModel = mViewModel;
        boolean viewModelPlayingLiveDataGetValueInverse = false;

        // Any bit re-reads playingLiveData because a new model may hold a different LiveData.
        // updateLiveDataRegistration moves the observer to it, or drops it when it is null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelPlayingLiveData = viewModel.playingLiveData;
                }
                updateLiveDataRegistration(0, viewModelPlayingLiveData);

                if (viewModelPlayingLiveData != null) {
                    viewModelPlayingLiveDataGetValue = viewModelPlayingLiveData.getValue();
                }

                // safeUnbox turns null into false. With no model or no value yet, the inverse is
                // true and the panels show; a value of true gives false and hides them.
                viewModelPlayingLiveDataGetValueInverse = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelPlayingLiveDataGetValue));
        }
        // Listeners are set only on the setup pass. They read mViewModel when clicked, so a later
        // model change needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.bottomPanel.setOnClickListener(mCallback1);
            this.leftPanel.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            CommonUtilsKt.setVisibleOrGone(this.leftPanel, viewModelPlayingLiveDataGetValueInverse);
            CommonUtilsKt.setVisibleOrGone(this.rightPanel, viewModelPlayingLiveDataGetValueInverse);
        }
    }
    /**
     * Every read and write of this mask in the class runs inside synchronized(this). The bit
     * meanings are listed below.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.playingLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
