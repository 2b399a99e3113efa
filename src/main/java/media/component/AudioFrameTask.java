/*
 * Encodes one retained audio frame on the encoder's handler thread and then releases it;
 * deliverFrame queues it.
 */
package media.component;

import com.bravolia.module.videocre.Logging;

import media.surface.ReferenceCounted;
import com.recorder.app.media.encoder.AudioEncoderImpl;
import com.recorder.app.media.frame.AudioFrame;
import com.recorder.app.media.frame.AudioFrame2;

import java.util.Objects;

public final class AudioFrameTask implements Runnable {
    public final AudioEncodeComponent component;
    /**
     * Taken from deliverFrame's frameCaptured argument; when true, a first-frame line is logged
     * before encoding.
     */
    public final boolean firstFrame;
    public final AudioFrame2 frame;

    public AudioFrameTask(AudioEncodeComponent component, boolean firstFrame, AudioFrame2 frame) {
        this.component = component;
        this.firstFrame = firstFrame;
        this.frame = frame;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioEncodeComponent audioEncodeComponent = this.component;
        boolean firstFrame = this.firstFrame;
        ReferenceCounted audioFrame = this.frame;
        Objects.requireNonNull(audioEncodeComponent);
        if (firstFrame) {
            Logging.log(2, audioEncodeComponent.tag, "receive first audio frame");
        }
        try {
            ((AudioEncoderImpl) audioEncodeComponent.encoder).encodeFrame((AudioFrame) audioFrame).verify();
        } catch (Exception e) {
            audioEncodeComponent.reportError(7304, e);
        } finally {
            // Releasing in finally balances the retain in deliverFrame on every path.
            audioFrame.release();
        }
    }
}
