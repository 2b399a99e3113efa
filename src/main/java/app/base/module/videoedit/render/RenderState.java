package app.base.module.videoedit.render;

/**
 * How the picture is drawn: the background and the picture's offset. listener hears of changes.
 */
public final class RenderState {
    public int background;
    public float offsetX;
    public float offsetY;
    public RenderStateListener listener;
}
