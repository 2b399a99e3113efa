package audio.capture;

import app.engine.core.media.audio.AudioFrame;

/**
 * A recorder that reads audio on its own thread.
 */
public interface AudioCaptureHost {

    enum ErrorCode {
        AUDIO_RECORD_INIT_EXCEPTION,
        AUDIO_RECORD_START_EXCEPTION,
        AUDIO_RECORD_START_STATE_MISMATCH
    }

    /**
     * Receives each buffer read, on the reading thread; the receiver releases frame.encoding.
     */
    interface AudioRecorderObserver {
        void onAudioBuffer(AudioSource source, AudioFrame frame);
    }

    /**
     * Told when the reading thread starts and stops.
     */
    interface AudioRecorderListener {
        default void onRecordStart() {
        }

        default void onRecordStop() {
        }
    }

    /**
     * Told about the recorder's failures.
     */
    interface AudioCaptureHostListener {
        void onRecordInitError(ErrorCode code, String message);

        void onRecordStartError(ErrorCode code, String message);

        /**
         * Reading failed; the reading thread has ended.
         */
        void onRecordError(String message);

        /**
         * The platform silenced this recording, for example for a call.
         */
        void onRecordSilenced();
    }

    void release();
}
