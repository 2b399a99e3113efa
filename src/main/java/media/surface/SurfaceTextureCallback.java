package media.surface;

/**
 * Puts texture frame timestamps on the System.nanoTime() clock the audio frames use.
 */
public class SurfaceTextureCallback {
    public long lastTimestampNs;

    /**
     * A timestamp that is missing (0) or not after the previous one becomes the current time.
     */
    public long translateTimestamp(long textureTimestampNs) {
        long timestampNs = textureTimestampNs > lastTimestampNs ? textureTimestampNs : System.nanoTime();
        lastTimestampNs = timestampNs;
        return timestampNs;
    }
}
