/*
 * Binds a media preview dialog layout to a MediaItem and an ItemClickListener view model. The
 * constructor maps ten views by index and tags the root with this binding. It also wraps five
 * click sources in listeners that all lead into onItemClick. setItem and setViewModel store their
 * value and set a dirty bit. executeBindings later takes those bits under the lock: it attaches
 * the click listeners on a full pass, and reloads the preview image and one icon's visibility
 * whenever the item or the whole binding is dirty. A click reads the item and view model current
 * at that moment.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.common.media.MediaType;
import app.ui.binding.ItemClickListener;
import app.event.MediaItem;

public class DialogCapturePreviewBindingImpl extends DialogCapturePreviewBinding implements app.ui.listener.ItemClickListener.ItemClickCallback {

    /**
     * Maps three layout ids to slots of the bindings array: the title to 7, which the constructor
     * casts to RelativeLayout, the content to 8, cast to MaterialCardView, and the ad container to
     * 9. Changing a slot here without changing its cast breaks the constructor.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.capture_preview_title, 7);
        sViewsWithIds.put(R.id.capture_preview_content, 8);
        sViewsWithIds.put(R.id.ad_container, 9);
    }
    // views
    public final android.widget.FrameLayout mboundView0;
    public final com.mikepenz.iconics.view.IconicsImageView mboundView3;
    // click callbacks
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback6;
    public final android.view.View.OnClickListener mCallback7;

    public DialogCapturePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 10 slots, enough for the highest index 9 used in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private DialogCapturePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bravolia.module.ad.view.AdContainerView) bindings[9]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[6]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // Clearing each view's tag drops the layout's binding markers once the view is mapped. The
        // root then carries this binding under R.id.dataBinding, so the binding can be looked up
        // from the view.
        this.closeButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.mikepenz.iconics.view.IconicsImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.shareButton.setTag(null);
        this.deleteButton.setTag(null);
        this.playIcon.setTag(null);
        this.editButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback3 = new app.ui.listener.ItemClickListener(this, 1);
        mCallback4 = new app.ui.listener.ItemClickListener(this, 2);
        mCallback5 = new app.ui.listener.ItemClickListener(this, 3);
        mCallback6 = new app.ui.listener.ItemClickListener(this, 4);
        mCallback7 = new app.ui.listener.ItemClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x4 alone, the full-rebind bit. Both masks in executeBindings
        // (0x4 and 0x5) contain it, so the next pass reattaches the listeners and reloads the
        // image.
        synchronized(this) {
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists while any dirty bit is set; executeBindings clears them all at once.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Variable id 2 is the item and id 5 the view model. Any other id returns false, and a
        // value of the wrong type fails its cast with a ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setItem((MediaItem) variable);
        }
        else if (5 == variableId) {
            setViewModel((ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(MediaItem Item) {
        // The item is stored before bit 0x1 is set, so the pass that requestRebind schedules reads
        // the new value. Bit 0x1 falls in mask 0x5, so the image and icon visibility refresh, but
        // the listeners are not reattached.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ItemClickListener ViewModel) {
        // Bit 0x2 matches neither mask in executeBindings, so a new view model changes nothing on
        // screen; onItemClick picks it up at the next click.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                // localize variables for thread safety
                // item
                MediaItem item = mItem;
                // viewModel
                ItemClickListener viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // A click before setViewModel is dropped. A null item is still passed on when a
                // view model exists.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onItemClick(callbackArg_0, item);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock. A setter that runs during this pass
        // therefore sets fresh bits and gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        MediaItem item = mItem;
        // item.mediaType
        MediaType itemMediaType = null;
        // item.uri
        android.net.Uri itemUri = null;
        boolean itemIsImage = false;

        // Example: after setItem the flags are 0x1, and 0x1 & 0x5 is non-zero, so the item's type
        // and URI are read. With a null item both stay null, and isImage is asked about a null
        // type.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                itemMediaType = item.getMimeType();
                itemUri = item.getUri();
            }
            itemIsImage = MediaType.isImage(itemMediaType);
        }

        // Only the full-rebind bit attaches the listeners; they are final fields, so one
        // attachment per invalidation is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(mCallback3);
            this.shareButton.setOnClickListener(mCallback7);
            this.deleteButton.setOnClickListener(mCallback6);
            this.playIcon.setOnClickListener(mCallback4);
            this.editButton.setOnClickListener(mCallback5);
        }
        // Uses the URI and flag computed under the same mask above: the URI is loaded into
        // playIcon, and mboundView3 is shown or hidden by itemIsImage.
        if ((dirtyFlags & 0x5L) != 0) {
            CommonUtilsKt.loadImage(this.playIcon, itemUri);
            CommonUtilsKt.setVisibleOrGone(this.mboundView3, itemIsImage);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
