/*
 * Shows one video frame thumbnail: a FrameItem, read as LiveData holding a Bitmap, is bound into
 * an image view inside a square layout. Dirty bits drive the work: 0x1 means the frame variable or
 * its LiveData value changed, and 0x2 means a full rebind. setVariable and onFieldChange set bits
 * and request a rebind. executeBindings then takes and clears the bits under the lock and shows
 * the current bitmap or the placeholder.
 */
package com.bravolia.module.videoedit.databinding;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.common.AppUtils;
import com.bravolia.module.kernel.widget.SquareFrameLayout;
import com.bravolia.module.videoedit.model.FrameItem;
import com.galnemex.screen.video.recorder.R;

public class VeItemVideoFrameBindingImpl extends VeItemVideoFrameBinding {

    public final SquareFrameLayout frameLayout;

    public final AppCompatImageView frameImage;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit 0x2.
     */
    public long mDirtyFlags = -1;

    public VeItemVideoFrameBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Maps two bound views: index 0 is the root square layout and index 1 is the image view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);
        this.frameLayout = (SquareFrameLayout) bindings[0];
        frameLayout.setTag(null);
        this.frameImage = (AppCompatImageView) bindings[1];
        frameImage.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; executeBindings tests 0x3, so the placeholder is applied
            // even before any frame is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the frame LiveData registered in setVariable; changes from any other
        // field are ignored.
        switch (localFieldId) {
        case 0 :
            return markDirtyFlag(fieldId);
        }
        return false;
    }

    public final boolean markDirtyFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; a value that is not a FrameItem fails the cast
        // with ClassCastException.
        if (2 == variableId) {
            FrameItem frame = (FrameItem) value;
            // Registering under local field 0 makes later LiveData emissions arrive in
            // onFieldChange with that id, so a new bitmap triggers a rebind.
            updateLiveDataRegistration(0, frame);
            this.mFrame = frame;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Bitmap frameGetValue = null;
        LiveData frame = mFrame;
        if ((dirtyFlags & 0x3L) != 0) {
            if (frame != null) {
                // Stays null when no frame is set or the LiveData has no value yet, which selects
                // the placeholder branch below.
                frameGetValue = (Bitmap) frame.getValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            AppCompatImageView imageView = this.frameImage;
            if (frameGetValue != null) {
                imageView.setImageBitmap(frameGetValue);
            }
            else {
                // no frame yet: show the generic placeholder
                imageView.setImageDrawable(AppUtils.getDrawable(imageView.getContext(),
                    R.drawable.kn_generic_placeholder));
            }
        }
    }

}
