/*
 * Queued by stop to run on the audio encoder's handler thread, it switches the AudioEncoderImpl
 * off and reports any exception as 7302. The component's running flag is already false by then, so
 * deliverFrame has stopped queuing new frames.
 */
package media.component;

import media.surface.Result;
import com.recorder.app.media.encoder.AudioEncoderImpl;

import java.util.Objects;

public final class AudioStopTask implements Runnable {
    public final AudioEncodeComponent component;

    public AudioStopTask(AudioEncodeComponent audioEncodeComponent) {
        this.component = audioEncodeComponent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioEncodeComponent audioEncodeComponent = this.component;
        Objects.requireNonNull(audioEncodeComponent);
        try {
            ((AudioEncoderImpl) audioEncodeComponent.encoder).setRunning(false);
            Result.OK.verify();
        } catch (Exception e) {
            audioEncodeComponent.reportError(7302, e);
        }
    }
}
