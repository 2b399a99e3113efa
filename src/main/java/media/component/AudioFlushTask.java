/*
 * Queued by dispose to run on the audio encoder's handler thread, it releases the
 * AudioEncoderImpl. Any exception from the release or its verify is reported as 7303.
 */
package media.component;

import com.recorder.app.media.encoder.AudioEncoderImpl;

import java.util.Objects;

public final class AudioFlushTask implements Runnable {
    public final AudioEncodeComponent component;

    public AudioFlushTask(AudioEncodeComponent audioEncodeComponent) {
        this.component = audioEncodeComponent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioEncodeComponent audioEncodeComponent = this.component;
        Objects.requireNonNull(audioEncodeComponent);
        try {
            ((AudioEncoderImpl) audioEncodeComponent.encoder).release().verify();
        } catch (Exception e) {
            audioEncodeComponent.reportError(7303, e);
        }
    }
}
