package com.recorder.app.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.recorder.app.media.frame.AudioBuffer;

/**
 * Audio encoder types; AudioEncoderImpl is the encoder.
 */
public interface AudioEncoder {

    class AudioEncoderConfig {
        public int channelCount;
        public int sampleRate;
        /**
         * kbps.
         */
        public int bitrate;
        /**
         * PCM encoding of the input, AudioFormat.ENCODING_*.
         */
        public int encoding;
    }

    /**
     * Called on the encoder's thread.
     */
    interface AudioEncoderListener {
        void onOutputFormatChanged(MediaFormat format);

        /**
         * buffer is valid only during this call.
         */
        void onBufferReady(AudioBuffer buffer, MediaCodec.BufferInfo info);

        void onStart();

        void onStop();

        /**
         * The format the codec was configured with, once it has started.
         */
        void onFormatStarted(MediaFormat format);
    }
}
