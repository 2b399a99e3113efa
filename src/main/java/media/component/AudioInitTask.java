/*
 * Sets up the AudioEncoderImpl on the encoder's handler thread, passing the stored config and the
 * component itself, which implements the encoder's listener interface, so callbacks reach its
 * forwarding methods. Failures are reported as 7300.
 */
package media.component;

import com.recorder.app.media.encoder.AudioEncoder;
import com.recorder.app.media.encoder.AudioEncoderImpl;

import java.util.Objects;

public final class AudioInitTask implements Runnable {
    public final AudioEncodeComponent component;

    public AudioInitTask(AudioEncodeComponent audioEncodeComponent) {
        this.component = audioEncodeComponent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioEncodeComponent audioEncodeComponent = this.component;
        Objects.requireNonNull(audioEncodeComponent);
        try {
            AudioEncoder audioEncoder = audioEncodeComponent.encoder;
            AudioEncoder.AudioEncoderConfig audioEncoderConfig = audioEncodeComponent.encoderConfig;
            ((AudioEncoderImpl) audioEncoder).initialize(audioEncoderConfig, audioEncodeComponent);
        } catch (Exception e) {
            audioEncodeComponent.reportError(7300, e);
        }
    }
}
