package com.recorder.app.media.encoder;

import java.util.Map;

/**
 * An audio codec by name, with the format parameters it is configured with.
 */
public class AudioCodecInfo {
    public final String name;
    public final Map<String, String> params;

    public AudioCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public String toString() {
        return name + (params == null || params.isEmpty() ? "" : params.toString());
    }
}
