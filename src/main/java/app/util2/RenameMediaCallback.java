/*
 * Media callback that acts only when the completed operation reports success. It asks MediaService
 * to rename the media at the stored uri to a file uri built from the stored file, using the media
 * type's mime type. It then passes the result to an optional next callback on the main thread.
 */
package app.util2;

import android.net.Uri;

import app.common.result.MediaCallback;
import app.common.result.MediaResult;
import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.common.media.MediaType;
import app.service.MediaService;

import java.io.File;

public final class RenameMediaCallback implements MediaCallback {
    public final File file;
    public final MediaType mediaInfo;
    public final MediaCallback next;
    public final Uri uri;

    public RenameMediaCallback(Uri uri, File file, MediaType mediaType, MediaCallback next) {
        this.uri = uri;
        this.file = file;
        this.mediaInfo = mediaType;
        this.next = next;
    }

    @Override
    public final void onComplete(MediaResult mediaResult) {
        Uri uri = this.uri;
        File file = this.file;
        MediaType mediaType = this.mediaInfo;
        MediaCallback next = this.next;
        // The result's value, with FALSE given to valueOr as the fallback, decides whether the
        // rename runs.
        boolean success = (Boolean) CommonUtilsKt.valueOr(mediaResult, Boolean.FALSE);
        if (success) {
            ServiceLocator.get(MediaService.class).renameMedia(uri, Uri.fromFile(file), mediaType.getMimeType());
        }
        // The next callback receives the original result whether or not the rename ran.
        if (next != null) {
            ThreadUtils.runOnMainThread(() -> {
                next.onComplete(mediaResult);
            });
        }
    }
}
