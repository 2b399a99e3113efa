/*
 * Audio recording-config callback for MediaSystemRecorder that pauses it once the system silences
 * the capture of its MediaRecorder.
 */
package app.recorder.media;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;

import java.util.List;

public final class AudioRecordingWatcher extends AudioManager.AudioRecordingCallback {
    public AudioRecordingWatcher(MediaSystemRecorder listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
        MediaSystemRecorder recorder = listener;
        // Already paused: nothing to check, so later config changes do not call setPaused again.
        if (recorder.paused) return;
        MediaRecorder mediaRecorder = recorder.mediaRecorder;
        boolean isClientMuted = false;
        if (mediaRecorder != null) {
            AudioRecordingConfiguration activeConfig = mediaRecorder.getActiveRecordingConfiguration();
            // A missing recorder or no active configuration counts as not silenced, so recording
            // continues.
            isClientMuted = activeConfig != null && activeConfig.isClientSilenced();
        }

        if (isClientMuted) {
            listener.setPaused(true);
        }
    }

    public final MediaSystemRecorder listener;
}
