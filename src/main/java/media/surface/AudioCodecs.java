package media.surface;

import com.recorder.app.media.encoder.AudioCodecInfo;

import java.util.Collections;

/**
 * The audio codec the recorder encodes with.
 */
public final class AudioCodecs {
    /**
     * AAC, with no extra format parameters.
     */
    public static final AudioCodecInfo DEFAULT = new AudioCodecInfo("AAC", Collections.<String, String>emptyMap());

    private AudioCodecs() {
    }
}
