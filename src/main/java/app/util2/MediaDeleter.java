/*
 * Media callback that runs when an operation completes. It asks MediaService to delete the stored
 * files using the mime type of the stored media type, then passes the same result to an optional
 * next callback on the main thread.
 */
package app.util2;

import app.common.result.MediaCallback;
import app.common.result.MediaResult;
import app.service.ServiceLocator;
import app.common.media.MediaType;
import app.service.MediaService;

import java.util.List;

public final class MediaDeleter implements MediaCallback {
    public final MediaType mediaInfo;
    public final MediaCallback next;
    public final List files;

    public MediaDeleter(List files, MediaType mediaType, MediaCallback next) {
        this.files = files;
        this.mediaInfo = mediaType;
        this.next = next;
    }

    @Override
    public final void onComplete(MediaResult mediaResult) {
        List files = this.files;
        MediaType mediaType = this.mediaInfo;
        MediaCallback next = this.next;
        // Runs on the calling thread and ignores mediaResult, so deletion happens whatever the
        // outcome.
        ServiceLocator.get(MediaService.class).deleteMedia(files, mediaType.getMimeType());
        if (next != null) {
            ThreadUtils.runOnMainThread(() -> {
                next.onComplete(mediaResult);
            });
        }
    }
}
