package com.recorder.app.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.recorder.app.media.frame.VideoBuffer;
import com.recorder.app.media.frame.VideoFrame;

import media.surface.Result;

/**
 * Video encoder whose output goes to a muxer. Every call returns a Result.
 */
public interface MediaMuxerListener {

    class VideoEncoderConfig {
        public int width;
        public int height;
        public int frameRate;
        /**
         * kbps.
         */
        public int bitrate;
    }

    /**
     * Frame types: 2 asks for a key frame, 3 for a delta frame.
     */
    class FrameFlags {
        public final int[] types;

        public FrameFlags(int[] types) {
            this.types = types;
        }

        public boolean isKeyFrame() {
            for (int type : types) {
                if (type == 2) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Called on the encoder's threads.
     */
    interface VideoEncoderListener {
        void onOutputFormatChanged(MediaFormat format);

        /**
         * buffer is valid only during this call.
         */
        void onBufferReady(VideoBuffer buffer, MediaCodec.BufferInfo info);

        void onStart();

        void onStop();

        /**
         * The format the codec was configured with, once it has started.
         */
        void onFormatStarted(MediaFormat format);
    }

    Result initialize(VideoEncoderConfig config, VideoEncoderListener listener);

    /**
     * While not running, encoded output is dropped; running again starts with a key frame.
     */
    Result setRunning(boolean running);

    /**
     * Encodes a texture frame; only encoders fed from textures take frames.
     */
    Result encodeFrame(VideoFrame frame, FrameFlags flags);

    Result release();
}
