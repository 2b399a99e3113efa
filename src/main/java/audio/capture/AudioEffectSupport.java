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

    public static boolean isAecSupported() {
        return AcousticEchoCanceler.isAvailable();
    }

    public static boolean isNsSupported() {
        return NoiseSuppressor.isAvailable();
    }
}
