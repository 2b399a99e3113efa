/*
 * Binds one screenshot grid cell to a CheckableUriItem and a PhotoGalleryViewModel. Three events
 * set a bit in mDirtyFlags and request a rebind: setting the item, setting the view model, or a
 * toggle of the item's checked ObservableBoolean. executeBindings takes and clears those bits
 * under the lock and updates only the views those bits touch: the image, the check box and the
 * overlay frame that follows the checked state. Taps and long presses on the cell and the check
 * box come back through onItemClick and onItemLongClick. Both read the current item and view model
 * at that moment and forward to the view model.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.SquareFrameLayout;

import app.common.CommonUtilsKt;
import app.fileload.CheckableUriItem;
import app.screenshot.PhotoGalleryViewModel;
import app.ui.listener.ItemClickListener;
import app.ui.listener.ItemLongClickListener;

public class ItemScreenshotImageBindingImpl extends ItemScreenshotImageBinding implements ItemLongClickListener.ItemLongClickCallback, ItemClickListener.ItemClickCallback {

    /**
     * Bits: 1 = the item's checked flag changed, 2 = item set, 4 = view model set, 8 = full
     * rebind. The constructor's invalidateAll replaces the -1 start value with 8.
     */
    public long mDirtyFlags = -1L;
    public final SquareFrameLayout mboundView0;
    public final FrameLayout mboundView2;
    public final CheckBox mboundView3;
    public final View.OnLongClickListener rootLongClickListener;
    public final View.OnClickListener checkBoxClickListener;
    public final View.OnClickListener rootClickListener;

    public ItemScreenshotImageBindingImpl(DataBindingComponent component, View root) {
        // Four bound views fill slots 0 to 3: root cell, image, overlay frame and check box, in
        // the order the private constructor reads them.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, null));
    }

    private ItemScreenshotImageBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // The 1 reserves one observed-field slot, used as slot 0 for the item's checked flag.
        super(component, root, 1
                , (AppCompatImageView) objects[1]);
        this.mboundView0 = (SquareFrameLayout) objects[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FrameLayout) objects[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CheckBox) objects[3];
        this.mboundView3.setTag(null);
        this.imageView.setTag(null);
        root.setTag(com.galnemex.screen.video.recorder.R.id.dataBinding, this);
        // Ids 1 (cell tap), 3 (check box tap) and 2 (long press) tell the shared callbacks which
        // source fired.
        this.rootLongClickListener = new ItemLongClickListener(this, 2);
        this.checkBoxClickListener = new ItemClickListener(this, 3);
        this.rootClickListener = new ItemClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 alone falls in every mask of executeBindings. The next pass therefore attaches
            // listeners, loads the image and reads the checked state.
            this.mDirtyFlags = 8L;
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
        if (2 == variableId) {
            this.mItem = (CheckableUriItem) variable;
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            this.notifyPropertyChanged(2);
            this.requestRebind();
        } else if (6 == variableId) {
            this.mViewModel = (PhotoGalleryViewModel) variable;
            synchronized(this) {
                // The view model feeds no view, so bit 4 is in no mask of executeBindings. The
                // rebind changes nothing on screen, and clicks pick up the new view model when
                // they happen.
                this.mDirtyFlags |= 4L;
            }

            this.notifyPropertyChanged(6);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public final boolean onChangeFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Only field id 0 marks bit 1. Any other id leaves the flags as they are and
                // returns false.
                this.mDirtyFlags |= 1L;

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
                ObservableBoolean flag = (ObservableBoolean) object;
                return this.onChangeFlag(fieldId);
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

        CheckableUriItem checkableItem = this.mItem;
        ObservableBoolean flag = null;
        // Mask 11 is bits 1, 2 and 8, so a toggled flag, a new item or a full rebind all re-read
        // the checked state. Example: a toggle alone gives dirtyFlags 1. Then 1 & 11 passes while
        // 1 & 10 and 1 & 8 fail, so only the overlay and check box are updated.
        long dirtyFlagsOr9 = dirtyFlags & 11L;
        Uri itemUri = null;
        boolean flagCheck = false;
        if (dirtyFlagsOr9 != 0L) {

            if ((dirtyFlags & 10L) != 0L) {
                if (checkableItem != null) {
                    itemUri = checkableItem.getUri();
                }
            }

            if (checkableItem != null) {
                flag = checkableItem.getChecked();
            }

            // Registers the current item's flag in slot 0, so its later toggles come back through
            // onFieldChange as bit 1. This runs on every item change, so the flag observed is
            // always that of the item now bound.
            this.updateRegistration(0, flag);
            if (flag != null) {
                // With no item or no flag, flagCheck stays false, which hides the overlay and
                // unchecks the box.
                flagCheck = flag.get();
            }
        }

        // Listeners are attached only on a full rebind. They are final fields, so one attachment
        // serves every later item.
        if ((dirtyFlags & 8L) != 0L) {
            this.mboundView0.setOnClickListener(this.rootClickListener);
            this.mboundView0.setOnLongClickListener(this.rootLongClickListener);
            this.mboundView3.setOnClickListener(this.checkBoxClickListener);
        }

        if (dirtyFlagsOr9 != 0L) {
            CommonUtilsKt.setVisibleOrInvisible(this.mboundView2, flagCheck);
            // Only touch the check box when its state really changes.
            CompoundButton button = this.mboundView3;
            if (button.isChecked() != flagCheck) {
                button.setChecked(flagCheck);
            }
        }

        if ((dirtyFlags & 10L) != 0L) {
            // The image is reloaded only for a new item or a full rebind, so a check toggle does
            // not fetch it again. A null item passes a null Uri.
            CommonUtilsKt.loadImage(this.imageView, itemUri);
        }

    }

    @Override
    public final void onItemClick(int position, View view) {
        CheckableUriItem itemUri;
        PhotoGalleryViewModel varViewModel;
        // Cell taps (id 1) and check box taps (id 3) both hand the current item, possibly null, to
        // emitItemPosition. With no view model set, the tap is dropped.
        switch (position) {
            case 1:
                itemUri = this.mItem;
                varViewModel = this.mViewModel;
                if (varViewModel != null) {
                    varViewModel.emitItemPosition(itemUri);
                }
                break;
            case 3:
                itemUri = this.mItem;
                varViewModel = this.mViewModel;
                if (varViewModel != null) {
                    varViewModel.emitItemPosition(itemUri);
                }
                break;
        }

    }

    @Override
    public final boolean onItemLongClick(int position, View view) {
        boolean returnValue = false;
        CheckableUriItem itemUri = this.mItem;
        PhotoGalleryViewModel varViewModel = this.mViewModel;
        // The result goes back to ItemLongClickListener. It is true only when a view model was
        // present and received the item for emitItemFilter.
        if (varViewModel != null) {
            returnValue = true;
            varViewModel.emitItemFilter(itemUri);
        }

        return returnValue;
    }
}
