/*
 * Callback interface that receives captured audio and video frames and lifecycle notices.
 */
package app.capture2;

import com.recorder.app.media.frame.AudioFrame2;

public interface AudioSink {
    public void onStart();

    public void setMuted(boolean muted);

    public void deliverFrame(AudioFrame2 frame2, boolean firstSample);

    public void onStop();
}
