package audio.capture;

import android.media.MediaRecorder;

/**
 * What an audio capturer records: the microphone, the sound other apps play (API 29+), or the mix
 * of several capturers.
 */
public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC),
    PLAYBACK(MediaRecorder.AudioSource.REMOTE_SUBMIX),
    MIX(MediaRecorder.AudioSource.DEFAULT);

    /**
     * The MediaRecorder.AudioSource a plain AudioRecord uses for it.
     */
    public final int sourceType;

    AudioSource(int sourceType) {
        this.sourceType = sourceType;
    }
}
