/*
 * Checks whether a codec lists an AudioCodecType's MIME type among its supported types, ignoring
 * case, and returns false when none match.
 */
package com.recorder.app.media.encoder;

import android.media.MediaCodecInfo;

public final class MediaCodecUtils {
    private MediaCodecUtils() {
    }

    public static boolean isTypeSupported(MediaCodecInfo info, AudioCodecType type) {
        for (String supported : info.getSupportedTypes()) {
            if (supported.equalsIgnoreCase(type.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
