/*
 * Encodes one retained video frame on the encoder's handler thread and then releases it;
 * deliverFrame queues it.
 */
package media.component;

import com.bravolia.module.videocre.Logging;

import media.surface.ReferenceCounted;
import com.recorder.app.media.frame.AudioFrame2;
import com.recorder.app.media.frame.VideoFrame;

import java.util.Objects;

public final class VideoFrameTask implements Runnable {
    public final VideoEncodeComponent component;
    public final AudioFrame2 frame;
    /**
     * Set from deliverFrame's frameCaptured argument. True selects keyFrameFlags and logs a
     * first-frame line; false selects regularFrameFlags.
     */
    public final boolean keyFrame;

    public VideoFrameTask(VideoEncodeComponent videoEncodeComponent, boolean keyFrame, AudioFrame2 frame) {
        this.component = videoEncodeComponent;
        this.keyFrame = keyFrame;
        this.frame = frame;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoEncodeComponent videoEncodeComponent = this.component;
        boolean keyFrame = this.keyFrame;
        ReferenceCounted videoFrame = this.frame;
        Objects.requireNonNull(videoEncodeComponent);
        if (keyFrame) {
            Logging.log(2, videoEncodeComponent.tag, "receive first video frame");
        }
        try {
            // The cast relies on deliverFrame having accepted only VideoFrame; any failure here is
            // reported as 6304.
            videoEncodeComponent.encoder.encodeFrame((VideoFrame) videoFrame, keyFrame ? VideoEncodeComponent.keyFrameFlags : VideoEncodeComponent.regularFrameFlags).verify();
        } catch (Exception e) {
            videoEncodeComponent.reportError(6304, e);
        } finally {
            // The release in finally pairs with the retain in deliverFrame on every path.
            videoFrame.release();
        }
    }
}
