/*
 * Binds one recorded-video row and routes its clicks. The text and thumbnail follow the item, the
 * checkbox follows the item's observable checked flag, and the menu icon and checkbox swap
 * visibility with the view model's hasSelection LiveData. Clicks on the row or checkbox pass the
 * item to the view model's emitItemPosition, and a long click goes to its onItemLongClick. The
 * menu icon opens a popup whose choices go to a MenuItemClickListener built from the view model
 * and item. Each input sets its own dirty bit, and executeBindings updates only the views tied to
 * the set bits.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.video.list.MenuItemClickListener;

public class ItemRecordVideoBindingImpl extends ItemRecordVideoBinding implements app.ui.listener.ItemClickListener.ItemClickCallback, app.ui.listener.ItemLongClickListener.ItemLongClickCallback  {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Menu icon click, constructed with 3, the number handled by the popup case in onItemClick.
     */
    public final android.view.View.OnClickListener mCallback2;
    /**
     * Row click, constructed with 1.
     */
    public final android.view.View.OnClickListener mCallback4;
    /**
     * Row long click; onItemLongClick does not look at its number.
     */
    public final android.view.View.OnLongClickListener mCallback3;
    /**
     * Checkbox click, constructed with 4, whose case does the same as a row click.
     */
    public final android.view.View.OnClickListener mCallback1;

    public ItemRecordVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 thumbnail, 2 time, 3 size, 4 name, 5 property, 6 menu icon and 7
        // checkbox. Every view has an expression, so there is no id-only table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
    private ItemRecordVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observables: id 0 is the view model's hasSelection LiveData, and id 1 is the
        // item's checked ObservableBoolean.
        super(bindingComponent, root, 2
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.menuIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectCheckBox.setTag(null);
        this.thumbnail.setTag(null);
        this.videoName.setTag(null);
        this.videoProperty.setTag(null);
        this.videoSize.setTag(null);
        this.videoTime.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback4 = new app.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new app.ui.listener.ItemClickListener(this, 3);
        mCallback1 = new app.ui.listener.ItemClickListener(this, 4);
        mCallback3 = new app.ui.listener.ItemLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full rebind and is part of every mask in executeBindings, so it
                // refreshes all views and attaches the listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the view model (flag 0x8) and id 2 is the item (flag 0x4); any other id returns
        // false.
        if (6 == variableId) {
            this.mViewModel = (app.video.list.VideoListViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else if (2 == variableId) {
            this.mItem = (app.video.list.CheckableVideoItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 maps to the selection LiveData and 1 to the checked flag; returning true
        // makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onSelectionModeChanged(fieldId);
            case 1 :
                return onItemStateChanged(fieldId);
        }
        return false;
    }
    /**
     * A checked change sets only 0x2. The next pass then updates the checkbox (0x16 includes 0x2)
     * but leaves the texts and thumbnail alone (0x14 does not).
     */
    public final boolean onItemStateChanged(int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A selection change sets 0x1, which falls in 0x19, so only the visibility of the menu icon
     * and the checkbox is redone.
     */
    public final boolean onSelectionModeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int type, android.view.View view_) {
        // The item and view model are read at click time; with a null view model, each case does
        // nothing.
        final app.video.list.CheckableVideoItem videoItem = mItem;
        switch(type) {
            case 1: {
                // The view model is held in a FileLoadViewModel variable, so emitItemPosition here
                // and onItemLongClick below are reached through that type.
                final app.fileload.FileLoadViewModel viewModelCallbackLambda0 = mViewModel;
                if (viewModelCallbackLambda0 != null) {
                        viewModelCallbackLambda0.emitItemPosition(videoItem);
                }
                break;
            }
            case 3: {
                final app.video.list.VideoListViewModel viewModelItemClickListenerLambda = mViewModel;
                if (viewModelItemClickListenerLambda != null) {
                        // shows the record's context menu anchored at the menu icon
                        Context context = view_.getContext();
                        PopupMenu popup = new PopupMenu(context, view_);
                        new SupportMenuInflater(context).inflate(R.menu.menu_records, popup.getMenu());
                        // Menu choices go to a listener holding the view model and this row's item
                        // as read at click time.
                        popup.setOnMenuItemClickListener(new MenuItemClickListener(viewModelItemClickListenerLambda, videoItem));
                        popup.show();
                }
                break;
            }
            case 4: {
                final app.fileload.FileLoadViewModel viewModelCallbackLambda12 = mViewModel;
                if (viewModelCallbackLambda12 != null) {
                        viewModelCallbackLambda12.emitItemPosition(videoItem);
                }
                break;
            }
        }
    }
    @Override
    public final boolean onItemLongClick(int type, android.view.View view_) {
        final app.video.list.CheckableVideoItem videoItem = mItem;
        final app.fileload.FileLoadViewModel viewModelItemLongClickListenerLambda = mViewModel;
        // Returns true only when a view model took the long click; false reports the event as
        // unhandled to the view.
        boolean handled = true;
        if (viewModelItemLongClickListenerLambda != null) {
                viewModelItemLongClickListenerLambda.onItemLongClick(videoItem);
        }
        else {
            handled = false;
        }
        return handled;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.video.list.CheckableVideoItem item = mItem;
        app.video.list.VideoListViewModel viewModel = mViewModel;
        boolean menuIconVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasSelection = null;
        boolean viewModelHasSelectionGetValue = false;
        androidx.databinding.ObservableBoolean itemChecked = null;
        boolean itemCheckedGet = false;
        android.net.Uri itemUri2 = null;
        java.lang.String itemName = null;
        java.lang.String itemDimens = null;
        java.lang.String itemSize = null;
        java.lang.String itemDuration = null;

        // 0x16 = full (0x10) | item (0x4) | item.checked (0x2).
        if ((dirtyFlags & 0x16L) != 0) {
            // Texts and the thumbnail uri need a new item or a full rebind (0x14); a checked
            // change alone skips them.
            if ((dirtyFlags & 0x14L) != 0) {
                    if (item != null) {
                        itemDuration = item.duration;
                        itemUri2 = item.uri2;
                        itemName = item.name;
                        itemSize = item.size;
                        itemDimens = item.dimens;
                    }
            }

                if (item != null) {
                    itemChecked = item.getChecked();
                }
                    // Moves the observer on local id 1 to the current item's checked flag, or
                    // drops it when the item is null.
                    updateRegistration(1, itemChecked);
                if (itemChecked != null) {
                    itemCheckedGet = itemChecked.get();
                }
        }
        // 0x19 = full (0x10) | viewModel (0x8) | hasSelection (0x1).
        if ((dirtyFlags & 0x19L) != 0) {
                    viewModelHasSelection = ((viewModel != null) ? viewModel.hasSelection : null);
                    // LiveData changes reach this binding only once a lifecycle owner is set on
                    // it.
                    updateLiveDataRegistration(0, viewModelHasSelection);
                viewModelHasSelectionGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelHasSelection != null) ? viewModelHasSelection.getValue() : null);
                // The menu icon is the inverse of the checkbox: when hasSelection is true, the
                // checkbox shows and the icon hides. A null view model or a null value counts as
                // false, which shows the icon.
                menuIconVisible = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelHasSelectionGetValue);
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.menuIcon.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback4);
            this.mboundView0.setOnLongClickListener(mCallback3);
            this.selectCheckBox.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            CommonUtilsKt.setVisibleOrInvisible(this.menuIcon, menuIconVisible);
            CommonUtilsKt.setVisibleOrInvisible(this.selectCheckBox, viewModelHasSelectionGetValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            CompoundButton button = this.selectCheckBox;
            // Writes only when the state differs, so the button gets no redundant check change.
            if (button.isChecked() != itemCheckedGet) {
                button.setChecked(itemCheckedGet);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // A null item gives a null uri and null texts here.
            CommonUtilsKt.loadImage(this.thumbnail, itemUri2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoProperty, itemDimens);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoSize, itemSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoTime, itemDuration);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasSelection
        flag 1 (0x2L): item.checked
        flag 2 (0x4L): item
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): full rebind
    flag mapping end*/
}
