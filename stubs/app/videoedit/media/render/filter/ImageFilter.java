package app.videoedit.media.render.filter;

/**
 * Stand-in for the MP4 exporter's GL filter (see app.videoedit.media.MediaLoader): only the
 * colour the exporter would clear each output frame with, as red, green, blue and alpha from 0 to 1.
 * The stand-in exporter draws nothing, so it is not used.
 */
public class ImageFilter {
    public float[] clearColor = new float[]{0f, 0f, 0f, 1f};
}
