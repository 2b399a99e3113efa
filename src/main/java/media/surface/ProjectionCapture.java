package media.surface;

/**
 * The video codec a screen capture is encoded with.
 */
public final class ProjectionCapture {
    /**
     * H.264 (AVC).
     */
    public static final ProjectionCapture DEFAULT = new ProjectionCapture("H264", "video/avc");

    public final String name;
    public final String mimeType;

    public ProjectionCapture(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }
}
