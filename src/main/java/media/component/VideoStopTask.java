/*
 * Queued by stop to run on the video encoder's handler thread, it sets the encoder not running,
 * verifies the returned Result and reports any exception as 6302.
 */
package media.component;

import java.util.Objects;

public final class VideoStopTask implements Runnable {
    public final VideoEncodeComponent component;

    public VideoStopTask(VideoEncodeComponent videoEncodeComponent) {
        this.component = videoEncodeComponent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoEncodeComponent videoEncodeComponent = this.component;
        Objects.requireNonNull(videoEncodeComponent);
        try {
            videoEncodeComponent.encoder.setRunning(false).verify();
        } catch (Exception e) {
            videoEncodeComponent.reportError(6302, e);
        }
    }
}
