/*
 * Wires the live camera overlay's flash and switch-camera buttons to a LiveControlClickListener.
 * Nothing is observed and no view reflects data. executeBindings only attaches the two click
 * listeners on a full rebind, and each tap is forwarded with its view to whatever listener is set
 * at that moment.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageView;

import app.floating.overlay.LiveControlClickListener;
import app.ui.listener.ItemClickListener;

public class ViewRecordLiveBindingImpl extends ViewRecordLiveBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Views located by id instead of by binding tag: live_preview and live_zoom go to slots 3 and
     * 4 of the array mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    public final FrameLayout rootLayout;

    public final View.OnClickListener flashClickListener;

    public final View.OnClickListener switchCameraClickListener;

    static {

        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.live_preview, 3);
        sViewsWithIds.put(com.galnemex.screen.video.recorder.R.id.live_zoom, 4);
    }

    public ViewRecordLiveBindingImpl(DataBindingComponent component, View root) {
        // Five slots: 0 root frame, 1 flash, 2 switch camera, 3 preview, 4 zoom.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private ViewRecordLiveBindingImpl(DataBindingComponent component, View root, Object[] objects) {

        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(component, root, 0, (IconicsImageView) objects[1]
                , (IconicsImageView) objects[2]
                , (PreviewView) objects[3]
                , (IconicsImageView) objects[4]);

        // Only the two buttons and the root have their tags cleared. The preview and zoom views,
        // located through sViewsWithIds, are left as they are.
        this.flashButton.setTag(null);
        this.switchCameraButton.setTag(null);

        this.rootLayout = (FrameLayout) objects[0];
        this.rootLayout.setTag(null);
        root.setTag(com.galnemex.screen.video.recorder.R.id.dataBinding, this);

        this.flashClickListener = new ItemClickListener(this, 1);
        this.switchCameraClickListener = new ItemClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void setViewModel(LiveControlClickListener Model) {
        this.viewModel = Model;
        synchronized(this) {
            // Bit 1 matches nothing in executeBindings, so the rebind changes no view. Taps read
            // viewModel when they occur.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the only bit executeBindings acts on, and it attaches both listeners. The
            // zoom button gets no listener here.
            this.mDirtyFlags = 2L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.setViewModel((LiveControlClickListener) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }


        if ((dirtyFlags & 2L) != 0L) {
            this.flashButton.setOnClickListener(this.flashClickListener);
            this.switchCameraButton.setOnClickListener(this.switchCameraClickListener);
        }

    }

    @Override
    public final void onItemClick(int position, View view) {
        LiveControlClickListener varViewModel;
        // Ids 1 (flash) and 2 (switch camera) make the same call, passing the tapped view and
        // null. With no listener set, the tap is dropped.
        switch (position) {
            case 1:
                varViewModel = this.viewModel;
                if (varViewModel != null) {
                    varViewModel.onItemClick(view, null);
                }
                break;
            case 2:
                varViewModel = this.viewModel;
                if (varViewModel != null) {
                    varViewModel.onItemClick(view, null);
                }
        }

    }
}
