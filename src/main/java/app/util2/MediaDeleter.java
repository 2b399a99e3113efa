package app.util2;

import app.callback.MediaCallback;
import app.callback.MediaResult;
import app.locator.ServiceLocator;
import app.media.MediaType;
import app.service.MediaService;

import java.util.List;

/**
 * Deletes the listed media whatever the result, then passes the result to next on the main thread.
 */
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
        ServiceLocator.getService(MediaService.class).deleteMedia(files, mediaType.type);
        // A null next ends the chain.
        if (next != null) {
            ThreadUtils.runOnMainThread(() -> {
                next.onComplete(mediaResult);
            });
        }
    }
}
