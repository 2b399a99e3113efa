/*
 * Queued by dispose to run on the video encoder's handler thread, it releases the encoder and
 * reports any exception from the release or its verify as 6303.
 */
package media.component;

import java.util.Objects;

public final class VideoFlushTask implements Runnable {
    public final VideoEncodeComponent component;

    public VideoFlushTask(VideoEncodeComponent videoEncodeComponent) {
        this.component = videoEncodeComponent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoEncodeComponent videoEncodeComponent = this.component;
        Objects.requireNonNull(videoEncodeComponent);
        try {
            videoEncodeComponent.encoder.release().verify();
        } catch (Exception e) {
            videoEncodeComponent.reportError(6303, e);
        }
    }
}
