/*
 * Wraps MediaCodec's two static factories as instance methods. AudioEncoderImpl gets its codec by
 * name through createByCodecName, and creation failures surface as IOException.
 */
package com.recorder.app.media.encoder;

import android.media.MediaCodec;

import java.io.IOException;

/**
 * Creates the platform codecs the encoders wrap.
 */
public class CodecFactory {
    public MediaCodec createByCodecName(String name) throws IOException {
        return MediaCodec.createByCodecName(name);
    }

    public MediaCodec createEncoderByType(String mimeType) throws IOException {
        return MediaCodec.createEncoderByType(mimeType);
    }
}
