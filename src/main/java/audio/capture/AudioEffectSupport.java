package audio.capture;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

/**
 * The platform echo canceler and noise suppressor of one AudioRecord session, and whether each is
 * wanted. The effects exist from a successful start until the recording stops.
 */
public class AudioEffectSupport {
    public AcousticEchoCanceler aec;
    public NoiseSuppressor ns;
    public boolean shouldEnableAec;
    public boolean shouldEnableNs;

    /**
     * Releases both effects and clears them, so the next start's "effects must be null" check
     * passes.
     */
    public void release() {
        if (aec != null) {
            aec.release();
            aec = null;
        }
        if (ns != null) {
            ns.release();
            ns = null;
        }
    }

    public static boolean isAecSupported() {
        return AcousticEchoCanceler.isAvailable();
    }

    public static boolean isNsSupported() {
        return NoiseSuppressor.isAvailable();
    }
}
