package app.core.base.recorder.api;

/**
 * Audio source for recording.
 */
public enum AudioSource {
    /**
     * no audio data in record
     */
    Mute,

    /**
     * use microphone audio data
     */
    Mic,

    /**
     * use system audio data
     */
    Internal,

    /**
     * use both audio data
     */
    MicInternal
}
