/*
 * Runs when deletion is confirmed on the media preview screen: it deletes the activity's mediaItem
 * from the media store, relaunches the main screen as a new task when backToMain is set, and
 * finishes the preview activity. The activity's own fields decide what is deleted and where the
 * user lands.
 */
package e.m.a.n.capturepreview;

import android.content.DialogInterface;
import android.content.Intent;

import app.util2.Logger2;
import app.util2.MediaStoreUtil;
import app.event.MediaItem;

import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import com.galnemex.screen.video.recorder.ui.preview.MediaPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

public final class PreviewConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * The preview activity whose mediaItem and backToMain fields are read on each click.
     */
    public final MediaPreviewActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        MediaPreviewActivity mediaPreviewActivity = this.activity;
        MediaPreviewActivity.Companion companion = MediaPreviewActivity.Companion;
        Intrinsics.checkNotNullParameter(mediaPreviewActivity, "this$0");
        MediaItem mediaItem = mediaPreviewActivity.mediaItem;
        // mediaItem behaves as a late-set property: if unset, the call throws
        // UninitializedPropertyAccessException naming "mediaItem", and the throw null after it is
        // never reached.
        if (mediaItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaItem");
            throw null;
        }
        // The uri is wrapped in a one-element list because deleteMedia takes a list of uris.
        List list = Collections.singletonList(mediaItem.getUri());
        MediaItem mediaItem2 = mediaPreviewActivity.mediaItem;
        if (mediaItem2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaItem");
            throw null;
        }
        MediaStoreUtil.deleteMedia(mediaPreviewActivity, list, mediaItem2.getMimeType(), null);
        if (mediaPreviewActivity.backToMain) {
            Intrinsics.checkNotNullParameter(mediaPreviewActivity, "context");
            Intent intent = new Intent(mediaPreviewActivity, MainActivity.class);
            Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
            // clear top, new task, clear task
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A failed launch is only logged, and finish still runs below.
            try {
                mediaPreviewActivity.startActivity(intent);
            } catch (Exception e2) {
                Logger2.error("ActivityUtil", e2, "start activity failed");
            }
        }
        // Runs in both cases, after the deletion has been requested.
        mediaPreviewActivity.finish();
    }

    public PreviewConfirmClickListener(MediaPreviewActivity mediaPreviewActivity) {
        this.activity = mediaPreviewActivity;
    }
}
