package media.surface.frame;

import com.recorder.app.media.frame.VideoFrame;

/**
 * Takes the texture frames of a SurfaceHelper. frame is valid during the call; retain it to keep
 * it longer.
 */
public interface Component {
    void onFrame(VideoFrame frame);
}
