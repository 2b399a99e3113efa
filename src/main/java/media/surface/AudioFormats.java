/*
 * Maps PCM encodings to names and sample sizes, sizes 10 ms capture buffers and asks AudioRecord
 * for its minimum buffer. All helpers are static and hold no state.
 */
package media.surface;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;

import com.bravolia.module.videocre.Logging;

/**
 * PCM format helpers for audio capture. Buffers hold 10 ms of audio.
 */
public final class AudioFormats {
    public static final int BUFFERS_PER_SECOND = 100;

    private AudioFormats() {
    }

    public static String encodingName(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return "PCM_8BIT";
            case AudioFormat.ENCODING_PCM_16BIT:
                return "PCM_16BIT";
            case AudioFormat.ENCODING_PCM_FLOAT:
                return "PCM_FLOAT";
            default:
                return "INVALID(" + encoding + ")";
        }
    }

    /**
     * Any encoding other than 8-bit and float counts as 2 bytes, including invalid codes.
     */
    public static int bytesPerSample(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * Bytes in 10 ms: 44100 Hz mono 16-bit gives 441 * 2 = 882.
     */
    public static int calculateBufferSize(int channels, int sampleRate, int encoding) {
        // The frame count per buffer uses integer division: 22050 Hz gives 220 frames, so stereo
        // 16-bit needs 2 * 2 * 220 = 880 bytes.
        return channels * bytesPerSample(encoding) * (sampleRate / BUFFERS_PER_SECOND);
    }

    /**
     * AudioRecord's minimum, or its error code (-1, -2).
     */
    public static int getMinBufferSize(int channels, int sampleRate, int encoding) {
        // Any channel count other than 1 is requested as stereo.
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        return AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
    }

    public static void logAudioState(String tag, Context context, AudioManager audioManager) {
        if (audioManager == null) {
            // A null manager is looked up from the context, so callers that have none can pass
            // null.
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        Logging.log(2, tag, "audio mode: " + audioManager.getMode()
                + ", microphone mute: " + audioManager.isMicrophoneMute()
                + ", music active: " + audioManager.isMusicActive());
    }
}
