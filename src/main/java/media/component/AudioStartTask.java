/*
 * Queued by start to run on the audio encoder's handler thread, it switches the AudioEncoderImpl
 * to running and reports any exception as 7301. The component's running flag is already true by
 * then.
 */
package media.component;

import com.recorder.app.media.encoder.AudioEncoderImpl;

import java.util.Objects;

public final class AudioStartTask implements Runnable {
    public final AudioEncodeComponent component;

    public AudioStartTask(AudioEncodeComponent audioEncodeComponent) {
        this.component = audioEncodeComponent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioEncodeComponent audioEncodeComponent = this.component;
        Objects.requireNonNull(audioEncodeComponent);
        try {
            ((AudioEncoderImpl) audioEncodeComponent.encoder).setRunning(true);
        } catch (Exception e) {
            audioEncodeComponent.reportError(7301, e);
        }
    }
}
