/*
 * Binds the save screen layout to a SaveViewModel. Five LiveData slots are observed: save state,
 * in-progress, finished (twice) and failed. Each change sets a bit in mDirtyFlags, and
 * executeBindings later reads only the flagged values to update the progress, thumbnail, badges,
 * visibility and root alpha. setViewModel and invalidateAll only mark bits and call requestRebind,
 * so binding happens on the next scheduled pass, not inline. Three click listeners all route into
 * onItemClick with ids 1 to 3 and read mViewModel at click time to preview the result, call
 * saveToDir or share.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.bravolia.module.ad.view.AdContainerView;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.iconics.view.IconicsTextView;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.preview.MediaPreviewActivity;

import app.common.CommonUtilsKt;
import app.util2.Logger2;
import app.common.media.MediaType;
import app.kernel.core.common.widget.imageviewer.viewer.builder.ImageViewerConfig;
import app.kernel.core.common.widget.imageviewer.viewer.dialog.ImageViewerDialog;
import app.ui.listener.ItemClickListener;
import app.event.EditSaveEvent;
import app.event.MediaItem;
import app.save.GlidePreviewLoader;
import app.save.SaveViewModel;

import java.util.ArrayList;

public class ActivitySaveBindingImpl extends ActivitySaveBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Maps view ids that carry no binding expression to their slots in the array that mapBindings
     * fills. These take slots 10 to 12, after the tagged views in slots 0 to 9.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.save_share_flow, 11);
        sViewsWithIds.put(R.id.ad_container, 12);
    }
    // variables
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout linearRoot;
    /**
     * Slot 1. It shows only when saveFinished holds true, and clicking it opens the preview.
     */
    public final android.widget.FrameLayout frameContainer;
    /**
     * Shown only when the saved media type is an image; secondImageView is shown likewise for
     * video.
     */
    public final com.mikepenz.iconics.view.IconicsImageView firstImageView;
    public final com.mikepenz.iconics.view.IconicsImageView secondImageView;
    /**
     * Shown only when saveFailed holds true.
     */
    public final com.mikepenz.iconics.view.IconicsTextView titleText2;

    // Listener Stub Implementations
    public final android.view.View.OnClickListener deleteClickListener;
    public final android.view.View.OnClickListener shareClickListener;
    public final android.view.View.OnClickListener previewClickListener;

    /**
     * Lets mapBindings walk the inflated tree and fill 13 slots: tagged views by their binding
     * tags, the others through sViewsWithIds.
     */
    public ActivitySaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivitySaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the observed field count, one per LiveData slot (0 to 4) that
        // executeBindings registers, plus the views the abstract base exposes.
        super(bindingComponent, root, 5
            , (com.bravolia.module.ad.view.AdContainerView) bindings[12]
            , (com.github.lzyzsd.circleprogress.ArcProgress) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (com.mikepenz.iconics.view.IconicsTextView) bindings[8]
            , (com.mikepenz.iconics.view.IconicsTextView) bindings[9]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        this.linearRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view, so the tag is free for
        // other uses.
        this.linearRoot.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.firstImageView = (com.mikepenz.iconics.view.IconicsImageView) bindings[3];
        this.firstImageView.setTag(null);
        this.secondImageView = (com.mikepenz.iconics.view.IconicsImageView) bindings[4];
        this.secondImageView.setTag(null);
        this.titleText2 = (com.mikepenz.iconics.view.IconicsTextView) bindings[6];
        this.titleText2.setTag(null);
        this.progress.setTag(null);
        this.image.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout.setTag(null);
        // Stores the binding on the root so it can be looked up from the view later.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.deleteClickListener = new ItemClickListener(this, 2);
        this.shareClickListener = new ItemClickListener(this, 3);
        this.previewClickListener = new ItemClickListener(this, 1);
        // Sets bit 0x40, which every mask in executeBindings includes, so the first pass binds all
        // values and attaches the listeners.
        invalidateAll();
    }

    /**
     * Sets the {@link SaveViewModel} variable.
     * @param ViewModel The variable value to be set.
     */
    @Override
    public void setViewModel(SaveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every value mask (0x61, 0x62, 0x64, 0x68, 0x70), so a new view model
            // rereads and re-registers all five slots. It is not in 0x40, so listeners are left as
            // they are.
            mDirtyFlags |= 0x20L;
        }
        // Id 6 is the same variable id that setVariable accepts.
        notifyPropertyChanged(6);
        requestRebind();
    }

    /**
     * Handles slot 3 (saveFailed). Only field id 0, a change of the whole value, sets bit 0x8; any
     * other id returns false and schedules nothing.
     */
    public final boolean onChangeSaveFailed(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles slot 2 (saveFinished). Bit 0x4 drives the root alpha.
     */
    public final boolean onChangeSaveFinished(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles slot 4, the second saveFinished registration. Bit 0x10 drives frameContainer
     * visibility.
     */
    public final boolean onChangeSaveFinishedVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles slot 1 (saveInProgress). Bit 0x2 drives progress bar visibility.
     */
    public final boolean onChangeSaveInProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles slot 0 (saveState). Bit 0x1 drives the thumbnail, the progress value and both type
     * badges.
     */
    public final boolean onChangeSaveState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int viewState, android.view.View view) {
        // Reads the view model at click time, so any click before setViewModel does nothing.
        SaveViewModel viewModel = mViewModel;
        switch(viewState) {
            // Id 3, from subtitleText: calls share with both extra arguments null. Nothing happens
            // without a view model and a view.
            case 3: {
                if (viewModel != null && view != null) {
                    Context context = view.getContext();
                    viewModel.share(context, null, null);
                }
                break;
            }
            // Id 2, from titleText through deleteClickListener: calls saveToDir.
            case 2: {
                if (viewModel != null && view != null) {
                    Context context = view.getContext();
                    // skipped only when saving is known to have not finished
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(viewModel.saveFinished.getValue(), Boolean.FALSE)) {
                        viewModel.saveToDir(context);
                    }
                }
                break;
            }
            // Id 1, from frameContainer: opens the saved result. It needs both a result Uri and a
            // mime type from saveState; if the state, Uri or type is null, nothing happens.
            case 1: {
                if (viewModel != null) {
                    MediaType mediaType = null;
                    EditSaveEvent value = viewModel.saveState.getValue();
                    Uri uri;
                    if (value == null) {
                        uri = null;
                    } else {
                        uri = value.result;
                    }
                    if (uri != null) {
                        EditSaveEvent value1 = viewModel.saveState.getValue();
                        if (value1 != null) {
                            mediaType = value1.mimeType;
                        }
                        if (mediaType != null) {
                            // A video type starts MediaPreviewActivity with a MediaItem built from
                            // the Uri and type. An image type opens a zoomable viewer dialog. Any
                            // other type is ignored.
                            if (MediaType.isVideo(mediaType)) {
                                MediaPreviewActivity.Companion companion = MediaPreviewActivity.Companion;
                                Context context = view.getContext();
                                MediaPreviewActivity.Companion.start(companion, context, new MediaItem(uri, mediaType), false, false, 4);
                            } else if (MediaType.isImage(mediaType)) {
                                Context context = view.getContext();
                                // Builds a one-element list holding the Uri, loaded through a
                                // GlidePreviewLoader built from the clicked view.
                                ArrayList list = kotlin.collections.CollectionsKt.arrayListOf(new Uri[]{uri});
                                GlidePreviewLoader loader = new GlidePreviewLoader(view);
                                ImageViewerConfig config = new ImageViewerConfig<>(list, loader);
                                // The transition view is looked up inside the clicked view, so the
                                // animation starts from its save_image child; findViewById yields
                                // null if there is none.
                                config.transitionView = (ImageView) view.findViewById(R.id.save_image);
                                config.zoomingAllowed = true;
                                config.swipeToDismissAllowed = true;
                                ImageViewerDialog viewerDialog = new ImageViewerDialog<>(context, config);
                                // Opens animated only when the list is non-empty. Otherwise a
                                // warning is written with Log.w if Logger2 allows level 5.
                                if (!config.images.isEmpty()) {
                                    viewerDialog.openAnimated = true;
                                    viewerDialog.dialog.show();
                                } else {
                                    Object[] args = new Object[0];
                                    if (Logger2.isLoggable(5)) {
                                        Log.w("XLogger", Logger2.format("Images list cannot be empty! Viewer ignored.", args));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Bits are 0x1 saveState, 0x2 saveInProgress, 0x4 saveFinished for alpha, 0x8 saveFailed, 0x10
     * saveFinished for visibility, 0x20 view model and 0x40 full invalidation. Each mask below
     * combines one value bit with 0x20 and 0x40.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change arriving mid-pass sets fresh
        // bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SaveViewModel viewModel = mViewModel;
        boolean isVideo;
        boolean inProgress;
        float finishedAlpha;
        boolean failed;
        Uri mediaResult;
        int mediaProgress;
        boolean finishedVisible;
        boolean isImage;
        // 0x7f covers every bit. With none set, all values take defaults, and no view is touched
        // below because each later check tests a subset of these bits.
        if ((dirtyFlags & 0x7fL) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                LiveData<EditSaveEvent> saveState;
                if (viewModel != null) {
                    saveState = viewModel.saveState;
                } else {
                    saveState = null;
                }
                // Registers the current LiveData in slot 0, so its changes return through
                // onFieldChange as localFieldId 0. With no view model, null is passed.
                updateLiveDataRegistration(0, saveState);
                EditSaveEvent value;
                if (saveState != null) {
                    value = saveState.getValue();
                } else {
                    value = null;
                }
                MediaType mimeType;
                // With no state yet, the Uri is null, progress is 0 and the type is null before it
                // reaches isImage and isVideo.
                if (value != null) {
                    mimeType = value.mimeType;
                    mediaProgress = value.progress;
                    mediaResult = value.result;
                } else {
                    mediaResult = null;
                    mimeType = null;
                    mediaProgress = 0;
                }
                isImage = MediaType.isImage(mimeType);
                isVideo = MediaType.isVideo(mimeType);
            } else {
                mediaResult = null;
                isVideo = false;
                mediaProgress = 0;
                isImage = false;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                LiveData<Boolean> saveInProgress;
                if (viewModel != null) {
                    saveInProgress = viewModel.saveInProgress;
                } else {
                    saveInProgress = null;
                }
                updateLiveDataRegistration(1, saveInProgress);
                // safeUnbox turns a null LiveData value into false, so the progress bar stays
                // hidden until a value arrives.
                inProgress = ViewDataBinding.safeUnbox(saveInProgress != null ? saveInProgress.getValue() : null);
            } else {
                inProgress = false;
            }
            long alphaFlags = dirtyFlags & 0x64L;
            if (alphaFlags != 0L) {
                LiveData<Boolean> saveFinished;
                if (viewModel != null) {
                    saveFinished = viewModel.saveFinished;
                } else {
                    saveFinished = null;
                }
                updateLiveDataRegistration(2, saveFinished);
                boolean finished = ViewDataBinding.safeUnbox(saveFinished != null ? saveFinished.getValue() : null);
                if (alphaFlags != 0L) {
                    dirtyFlags |= finished ? 256L : 128L;
                }
                // Finished gives full opacity; false or a still-null value dims the root. For
                // example, a fresh view model with no saveFinished value shows the layout at 0.3
                // alpha.
                finishedAlpha = finished ? 1.0F : 0.3F;
            } else {
                // 0.0F is never applied, because the alpha is set only under the same 0x64 mask
                // that computes it.
                finishedAlpha = 0.0F;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData<Boolean> saveFailed;
                if (viewModel != null) {
                    saveFailed = viewModel.saveFailed;
                } else {
                    saveFailed = null;
                }
                updateLiveDataRegistration(3, saveFailed);
                failed = ViewDataBinding.safeUnbox(saveFailed != null ? saveFailed.getValue() : null);
            } else {
                failed = false;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                // saveFinished is registered again in slot 4, so visibility (bit 0x10) and alpha
                // (bit 0x4) have separate bits. One change fires both observers and sets both
                // bits.
                LiveData<Boolean> saveFinished;
                if (viewModel != null) {
                    saveFinished = viewModel.saveFinished;
                } else {
                    saveFinished = null;
                }
                updateLiveDataRegistration(4, saveFinished);
                finishedVisible = ViewDataBinding.safeUnbox(saveFinished != null ? saveFinished.getValue() : null);
            } else {
                finishedVisible = false;
            }
        } else {
            isImage = false;
            mediaProgress = 0;
            isVideo = false;
            mediaResult = null;
            failed = false;
            inProgress = false;
            finishedVisible = false;
            finishedAlpha = 0.0F;
        }
        // Listeners are attached only on full invalidation. They are final and read mViewModel
        // when clicked, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.frameContainer.setOnClickListener(this.previewClickListener);
            this.titleText.setOnClickListener(this.deleteClickListener);
            this.subtitleText.setOnClickListener(this.shareClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            CommonUtilsKt.setVisibleOrGone(this.frameContainer, finishedVisible);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            CommonUtilsKt.setVisibleOrGone(this.firstImageView, isImage);
            CommonUtilsKt.setVisibleOrGone(this.secondImageView, isVideo);
            // The progress view takes the raw progress int from the save event.
            this.progress.setProgress(mediaProgress);
            CommonUtilsKt.loadImage(this.image, mediaResult);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            CommonUtilsKt.setVisibleOrGone(this.titleText2, failed);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            CommonUtilsKt.setVisibleOrGone(this.progress, inProgress);
        }
        // setAlpha needs API 11, hence the build SDK check.
        if ((dirtyFlags & 0x64L) != 0L && getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(finishedAlpha);
        }
    }

    /**
     * True while any dirty bit still waits for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets only 0x40, replacing any pending bits rather than adding to them. Because every mask
     * includes 0x40, the next pass still rebinds all values and listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Routes an observer callback by its registration slot (0 to 4, as passed to
     * updateLiveDataRegistration) to the matching onChange method. A true return makes the base
     * class request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                androidx.lifecycle.MutableLiveData saveState = (androidx.lifecycle.MutableLiveData) observable;
                return onChangeSaveState(fieldId);
            }
            case 1 : {
                LiveData saveInProgress = (LiveData) observable;
                return onChangeSaveInProgress(fieldId);
            }
            case 2 : {
                LiveData saveFinished = (LiveData) observable;
                return onChangeSaveFinished(fieldId);
            }
            case 3 : {
                LiveData saveFailed = (LiveData) observable;
                return onChangeSaveFailed(fieldId);
            }
            case 4 : {
                LiveData saveFinished = (LiveData) observable;
                return onChangeSaveFinishedVisibility(fieldId);
            }
        }
        return false;
    }

    /**
     * Sets the layout variable with the given binding id.
     * @param variableId The binding id of the variable to set.
     * @param variable The new value, which can be null.
     * @return true if the variable was set, false if the layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 is known. Any other id leaves the binding unchanged and returns false.
        if (6 == variableId) {
            setViewModel((SaveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
