package e.m.a.n.capturepreview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.k.k.z;
import c.t.o;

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
import app.activity.BaseDialogFragment;
import app.activity.TitleProvider;
import app.ui.binding.ItemClickListener;
import modules.kit.core.common.media.MediaType;
import modules.kit.core.common.service.ServiceLocator;
import app.util2.DisplayUtils;
import app.util2.PermissionUtil;
import app.event.MediaItem;

import g.p.c.j_2;
import g.p.c.k;
import g.p.c.q;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Full screen dialog shown after a capture, with close, delete, edit, preview and share actions
 * for captureItem.
 */
public final class CapturePreviewDialogFragment extends BaseDialogFragment implements ItemClickListener, TitleProvider {
    public static final int defaultMode = 0;
    public MediaItem captureItem;
    public final g.d_2 bindingLazy = new ViewBindingLazy(q.a(DialogCapturePreviewBinding.class), this,
            e.i.b.e.a.b0(new ViewOwnerProvider(this)));
    public Map<Integer, View> extraViews = new LinkedHashMap();

    public static final class ViewOwnerProvider extends k implements g.p.b.a {
        public final c.r.c.q fragment;

        @Override
        public Object d() {
            o lifecycleOwner = fragment.U();
            j_2.d(lifecycleOwner, "viewLifecycleOwner");
            return lifecycleOwner;
        }

        public ViewOwnerProvider(c.r.c.q fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    public final DialogCapturePreviewBinding getBinding() {
        return (DialogCapturePreviewBinding) this.bindingLazy.getValue();
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        j_2.e(layoutInflater, "inflater");
        MediaItem mediaItem = this.captureItem;
        // Without an item there is nothing to bind, so the dialog is dropped and no view is
        // returned.
        if (mediaItem == null) {
            Y0();
            return null;
        }
        getBinding().setItem(mediaItem);
        getBinding().setViewModel(this);
        View view = getBinding().buttonPreview;
        j_2.d(view, "viewBind.buttonPreview");
        AtomicInteger atomicInteger = z.a_4;
        // The ad size is taken from the button's measured size, so loading waits until the button
        // has a layout.
        if (!z.g_2.c(view) || view.isLayoutRequested()) {
            // load the ad once the preview button has been measured
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    j_2.e(view, "view");
                    // Removing the listener first makes the ad load once, not on every later
                    // relayout.
                    view.removeOnLayoutChangeListener(this);
                    BackgroundAdService adService = ServiceLocator.getService(BackgroundAdService.class);
                    AdSize adSize = AdSize.LARGE2;
                    CapturePreviewDialogFragment fragment = CapturePreviewDialogFragment.this;
                    int i2 = CapturePreviewDialogFragment.defaultMode;
                    // Orientation 2 is landscape. The width is the button width in dp minus 14; if
                    // that gives 360, the box is 346 wide. The height follows the button in
                    // landscape and is fixed at 250 otherwise.
                    adService.loadAd("ad_capture_dialog_card", adSize, fragment.getBinding().adContainer, null, new Point((int) DisplayUtils.pxToDp(view.getWidth()) - 14, view.getContext().getResources().getConfiguration().orientation == 2?(int) DisplayUtils.pxToDp(view.getHeight()):250));
                }
            });
        } else {
            // Same request as the deferred branch, and it must use the same ad key that n0 clears.
            ServiceLocator.getService(BackgroundAdService.class).loadAd("ad_capture_dialog_card", AdSize.LARGE2, this.getBinding().adContainer, null, new Point((int) DisplayUtils.pxToDp(view.getWidth()) - 14, view.getContext().getResources().getConfiguration().orientation == 2?(int) DisplayUtils.pxToDp(view.getHeight()):250));
        }
        return getBinding().y;
    }

    /**
     * Closes the dialog and also finishes any hosting activity, so every exit path ends the
     * capture preview screen.
     */
    public final void dismissDialog() {
        Y0();
        Activity activity = C();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void dismissOnBack() {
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
    public Dialog a1(Bundle bundle) {
        Dialog dialog = new BaseDialogFragment.BackHandlingDialog(this, L0(), this.q0);
        // Outside touches never close it. It closes only through the buttons or back, both of
        // which run dismissDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(DialogShowLogger.INSTANCE);
        return dialog;
    }

    @Override
    public void n0() {
        // Drops the listener reference held by the loader for this ad key before the view goes
        // away, so a late ad load has no listener to call.
        AdLoaderManager.LoaderListener loaderListener = AdLoaderManager.getInstance(L0()).loaders.getOrDefault("ad_capture_dialog_card", null);
        if (loaderListener != null) {
            loaderListener.listenerRef = null;
        }
        super.n0();
        this.extraViews.clear();
    }

    @Override
    public void onItemClick(View view, Object obj) {
        MediaItem mediaItem;
        j_2.e(view, "view");
        // Click payloads that are not a MediaItem are ignored, and so are ids not listed here.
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
                CommonUtilsKt.showAlertDialog(L0(), CommonUtilsKt.getStringRes(R.string.item_delete_title), CommonUtilsKt.getStringRes(R.string.item_delete), new ConfirmDeleteListener(this, mediaItem));
            }
            else if (id == R.id.button_edit) {
                // Only images and videos open an editor. For any other type the dialog still
                // closes without editing.
                if (MediaType.isImage(mediaItem.mimeType)) {
                    Context requireContext = L0();
                    j_2.d(requireContext, "requireContext()");
                    ImageEditActivity.launch(requireContext, mediaItem.uri);
                }
                else if (MediaType.isVideo(mediaItem.mimeType)) {
                    Context requireContext2 = L0();
                    j_2.d(requireContext2, "requireContext()");
                    VideoEditActivity.launch(requireContext2, mediaItem.uri);
                }
                dismissDialog();
            }
            else if (id == R.id.button_preview) {
                MediaPreviewActivity.Companion companion3 = MediaPreviewActivity.Companion;
                Context requireContext3 = L0();
                j_2.d(requireContext3, "requireContext()");
                MediaPreviewActivity.Companion.start$default(companion3, requireContext3, mediaItem, true, false, 8);
                dismissDialog();
            }
            else if (id == R.id.button_share) {
                PermissionUtil.shareFiles(L0(), mediaItem.mimeType, mediaItem.uri);
                dismissDialog();
            }
        }
    }

    @Override
    public void B0(Bundle bundle) {
        j_2.e(bundle, "outState");
    }

    @Override
    public boolean usesFullScreenStyle() {
        return true;
    }
}
