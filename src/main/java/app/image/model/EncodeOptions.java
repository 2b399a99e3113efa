/*
 * Quality and format name that ImageSaver uses to pick the compression format.
 */
package app.image.model;

public class EncodeOptions {
    public int quality;
    public String format;

    public EncodeOptions(int quality, String format) {
        this.quality = quality;
        this.format = format;
    }
}
