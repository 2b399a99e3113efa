/*
 * Initializes the encoder on its handler thread with the stored config, passing the component
 * itself, which implements the encoder's listener interface, so callbacks reach its forwarding
 * methods; failures are reported as 6300.
 */
package media.component;

import java.util.Objects;

public final class VideoInitTask implements Runnable {
    public final VideoEncodeComponent component;

    public VideoInitTask(VideoEncodeComponent videoEncodeComponent) {
        this.component = videoEncodeComponent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoEncodeComponent videoEncodeComponent = this.component;
        Objects.requireNonNull(videoEncodeComponent);
        try {
            videoEncodeComponent.encoder.initialize(videoEncodeComponent.encoderConfig, videoEncodeComponent).verify();
        } catch (Exception e) {
            videoEncodeComponent.reportError(6300, e);
        }
    }
}
