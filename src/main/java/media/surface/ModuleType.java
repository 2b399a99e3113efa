/*
 * Kinds of media module, each with a priority number. Several kinds share a priority; for example,
 * both encoders have 2.
 */
package media.surface;

public enum ModuleType {
    MEDIA_WRITER(1),
    VIDEO_ENCODER(2),
    AUDIO_ENCODER(2),
    VIDEO_CAMERA_CAPTURER(3),
    VIDEO_SCREEN_CAPTURER(3),
    VIDEO_FILE_CAPTURER(3),
    AUDIO_MIC_CAPTURER(4),
    AUDIO_PLAYBACK_CAPTURER(4);
    
    public final int priority;

    private ModuleType(int priority) {
        this.priority = priority;
    }
}
