/*
 * Shows a captured image or video in a full-screen dialog with close, delete, edit, preview and
 * share actions, plus an ad card sized from the play icon. The caller sets captureItem before the
 * view is built. createContentView binds that item and this fragment into the layout, then
 * requests the ad. Each handled action in onItemClick ends in dismissDialog, which also finishes
 * the host activity, except delete, which hands off to ConfirmDeleteListener to delete and
 * dismiss. onDestroyView detaches the listener of the ad loader kept under the same ad key used
 * when loading.
 */
package e.m.a.n.capturepreview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.ImageEditActivity;
import com.bravolia.module.videoedit.VideoEditActivity;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.databinding.DialogCapturePreviewBinding;
import com.galnemex.screen.video.recorder.ui.preview.MediaPreviewActivity;

import app.ads.AdLoaderManager;
import app.ads.AdSize;
import app.ads.background.BackgroundAdService;
import app.common.CommonUtilsKt;
import app.activity.BackHandlingDialog;
import app.activity.BaseDialogFragment;
import app.activity.TitleProvider;
import app.ui.binding.ItemClickListener;
import app.common.media.MediaType;
import app.service.ServiceLocator;
import app.util2.DisplayUtils;
import app.util2.PermissionUtil;
import app.event.MediaItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Passed to the binding as its view model and implementing ItemClickListener, so onItemClick
 * receives the clicked view and its item; getTitle returns a fixed page name.
 */
public final class CapturePreviewDialogFragment extends BaseDialogFragment implements ItemClickListener, TitleProvider {
    public static final int defaultMode = 0;
    /**
     * Must be set before the view is created; if it is still null, createContentView dismisses the
     * dialog and returns no view.
     */
    public MediaItem captureItem;
    /**
     * The binding is built on the first getBinding call and tied to the view lifecycle owner that
     * ViewOwnerProvider returns.
     */
    public final Lazy bindingLazy = new ViewBindingLazy(Reflection.getOrCreateKotlinClass(DialogCapturePreviewBinding.class), this,
            LazyKt.lazy(new ViewOwnerProvider(this)));
    /**
     * Emptied in onDestroyView, after super.onDestroyView has run.
     */
    public Map<Integer, View> extraViews = new LinkedHashMap();

    /**
     * Supplies the fragment's view lifecycle owner lazily, so it is read only when the binding is
     * first needed and not at construction, when no view exists yet.
     */
    public static final class ViewOwnerProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        @Override
        public Object invoke() {
            // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
            // this must only run between view creation and view destruction.
            LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
            return lifecycleOwner;
        }

        public ViewOwnerProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    /**
     * Returns the same binding instance on each call once it has been created.
     */
    public final DialogCapturePreviewBinding getBinding() {
        return (DialogCapturePreviewBinding) this.bindingLazy.getValue();
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        MediaItem mediaItem = this.captureItem;
        if (mediaItem == null) {
            dismiss();
            return null;
        }
        getBinding().setItem(mediaItem);
        getBinding().setViewModel(this);
        View view = getBinding().playIcon;
        Intrinsics.checkNotNullExpressionValue(view, "viewBind.playIcon");
        // A view not yet laid out, or with a layout pending, can report a stale or zero size, so
        // the ad request waits for the next layout; otherwise the current size is used at once.
        if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested()) {
            // load the ad once the preview button has been measured
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    // Removing the listener first makes the ad load only on the first layout pass
                    // and not again on each later resize.
                    view.removeOnLayoutChangeListener(this);
                    BackgroundAdService adService = ServiceLocator.get(BackgroundAdService.class);
                    AdSize adSize = AdSize.LARGE2;
                    CapturePreviewDialogFragment fragment = CapturePreviewDialogFragment.this;
                    int i2 = CapturePreviewDialogFragment.defaultMode;
                    // The ad box is the icon width in dp minus 14; its height is the icon height
                    // in dp in landscape (orientation 2) and 250 otherwise. In portrait, with
                    // pxToDp giving 360 for the width, the box is 346 by 250.
                    adService.loadAd("ad_capture_dialog_card", adSize, fragment.getBinding().adContainer, null, new Point((int) DisplayUtils.pxToDp(view.getWidth()) - 14, view.getContext().getResources().getConfiguration().orientation == 2?(int) DisplayUtils.pxToDp(view.getHeight()):250));
                }
            });
        } else {
            // Same request as the deferred branch, and it must use the same ad key that onDestroyView clears.
            ServiceLocator.get(BackgroundAdService.class).loadAd("ad_capture_dialog_card", AdSize.LARGE2, this.getBinding().adContainer, null, new Point((int) DisplayUtils.pxToDp(view.getWidth()) - 14, view.getContext().getResources().getConfiguration().orientation == 2?(int) DisplayUtils.pxToDp(view.getHeight()):250));
        }
        return getBinding().getRoot();
    }

    /**
     * Dismisses and then finishes the hosting activity, so closing the dialog closes the whole
     * screen; if the fragment is no longer attached, getActivity is null and only the dismiss
     * happens.
     */
    public final void dismissDialog() {
        dismiss();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void dismissOnBack() {
        // Back handling goes through dismissDialog, so it finishes the activity as well.
        dismissDialog();
    }

    @Override
    public float getDimAmount() {
        return 0.6f;
    }

    @Override
    public String getTitle() {
        return "CapturePreviewPage";
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Touches outside the dialog do not cancel it, and the shared DialogShowLogger logs each
        // show.
        Dialog dialog = new BackHandlingDialog(this, requireContext(), getTheme());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(DialogShowLogger.INSTANCE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // getOrDefault yields null when no loader was ever registered under this key; otherwise
        // its listenerRef is cleared before the view is torn down.
        AdLoaderManager.LoaderListener loaderListener = AdLoaderManager.getInstance(requireContext()).loaders.getOrDefault("ad_capture_dialog_card", null);
        if (loaderListener != null) {
            loaderListener.listenerRef = null;
        }
        super.onDestroyView();
        this.extraViews.clear();
    }

    @Override
    public void onItemClick(View view, Object obj) {
        MediaItem mediaItem;
        Intrinsics.checkNotNullParameter(view, "view");
        // A click whose item is not a MediaItem, or is null, is ignored entirely.
        if (obj instanceof MediaItem) {
            mediaItem = (MediaItem) obj;
        }
        else {
            mediaItem = null;
        }
        if (mediaItem != null) {
            int id = view.getId();
            if (id == R.id.button_close) {
                dismissDialog();
            }
            else if (id == R.id.button_delete) {
                // Delete only shows the confirmation here; deleting and dismissing happen in
                // ConfirmDeleteListener when its click runs.
                CommonUtilsKt.showAlertDialog(requireContext(), CommonUtilsKt.getStringRes(R.string.item_delete_title), CommonUtilsKt.getStringRes(R.string.item_delete), new ConfirmDeleteListener(this, mediaItem));
            }
            else if (id == R.id.button_edit) {
                // Images open the image editor and videos the video editor; a type that is neither
                // launches nothing, but the dialog is still dismissed.
                if (MediaType.isImage(mediaItem.getMimeType())) {
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    ImageEditActivity.launch(requireContext, mediaItem.getUri());
                }
                else if (MediaType.isVideo(mediaItem.getMimeType())) {
                    Context requireContext2 = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                    VideoEditActivity.launch(requireContext2, mediaItem.getUri());
                }
                dismissDialog();
            }
            else if (id == R.id.button_preview) {
                MediaPreviewActivity.Companion companion3 = MediaPreviewActivity.Companion;
                Context requireContext3 = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                MediaPreviewActivity.Companion.start(companion3, requireContext3, mediaItem, true, false, 8);
                dismissDialog();
            }
            else if (id == R.id.button_share) {
                // Sharing passes the item's mime type and uri, and the dialog closes right after
                // the share request without waiting for any result.
                PermissionUtil.shareFiles(requireContext(), mediaItem.getMimeType(), mediaItem.getUri());
                dismissDialog();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Writes nothing to outState, so captureItem is not restored; a recreated instance starts
        // with it null, which makes createContentView dismiss.
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public boolean usesFullScreenStyle() {
        return true;
    }
}
