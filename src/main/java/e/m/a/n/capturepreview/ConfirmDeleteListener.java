/*
 * Handles the click on the delete confirmation raised by CapturePreviewDialogFragment: it deletes
 * the captured item's uri from the media store, passing its mime type, then calls dismissDialog,
 * which closes the dialog and finishes the host activity. The fragment and item are fixed when the
 * listener is built and both are checked non-null when the click runs.
 */
package e.m.a.n.capturepreview;

import android.content.DialogInterface;

import app.util2.MediaStoreUtil;
import app.event.MediaItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final MediaItem captureItem;
    public final CapturePreviewDialogFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        CapturePreviewDialogFragment capturePreviewDialogFragment = this.fragment;
        MediaItem mediaItem = this.captureItem;
        int i3 = CapturePreviewDialogFragment.defaultMode;
        Intrinsics.checkNotNullParameter(capturePreviewDialogFragment, "this$0");
        Intrinsics.checkNotNullParameter(mediaItem, "$captureItem");
        // requireContext throws if the fragment has been detached by the time the click arrives.
        MediaStoreUtil.deleteMedia(capturePreviewDialogFragment.requireContext(), Collections.singletonList(mediaItem.getUri()), mediaItem.getMimeType(), null);
        capturePreviewDialogFragment.dismissDialog();
    }

    public ConfirmDeleteListener(CapturePreviewDialogFragment capturePreviewDialogFragment, MediaItem mediaItem) {
        this.fragment = capturePreviewDialogFragment;
        this.captureItem = mediaItem;
    }
}
