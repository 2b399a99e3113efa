package com.recorder.app.media.encoder;

/**
 * Audio codecs by their AudioCodecInfo name, with the MIME type MediaCodec knows them by.
 */
public enum AudioCodecType {
    AAC("audio/mp4a-latm");

    public final String mimeType;

    AudioCodecType(String mimeType) {
        this.mimeType = mimeType;
    }
}
