package app.common.media;

/**
 * The two kinds of media the app saves: recordings and screenshots.
 */
public enum MediaType {
    MP4("video/mp4", "mp4"),
    JPEG("image/jpeg", "jpg");

    private final String mimeType;
    private final String extension;

    MediaType(String mimeType, String extension) {
        this.mimeType = mimeType;
        this.extension = extension;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * The file name extension, without the dot.
     */
    public String getExtension() {
        return extension;
    }

    public static boolean isVideo(MediaType type) {
        return type == MP4;
    }

    public static boolean isImage(MediaType type) {
        return type == JPEG;
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    /**
     * True for the MIME type of one of the constants.
     */
    public static boolean isSupported(String mimeType) {
        for (MediaType type : values()) {
            if (type.mimeType.equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }
}
