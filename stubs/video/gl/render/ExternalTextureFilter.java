package video.gl.render;

/**
 * Stand-in for the GL video renderer's texture filter (see VideoRenderer). It holds the GL names a
 * real filter would own so that GLMediaView.release() can free them; the stand-in creates none.
 */
public class ExternalTextureFilter {
    public int[] textures;
    public int[] frameBuffers;
    public int program;
    public boolean initialized;
}
