/*
 * Queued by start to run on the video encoder's handler thread, it sets the encoder running,
 * verifies the returned Result and reports any exception as 6301.
 */
package media.component;

import java.util.Objects;

public final class VideoStartTask implements Runnable {
    public final VideoEncodeComponent component;

    public VideoStartTask(VideoEncodeComponent videoEncodeComponent) {
        this.component = videoEncodeComponent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoEncodeComponent videoEncodeComponent = this.component;
        Objects.requireNonNull(videoEncodeComponent);
        try {
            videoEncodeComponent.encoder.setRunning(true).verify();
        } catch (Exception e) {
            videoEncodeComponent.reportError(6301, e);
        }
    }
}
