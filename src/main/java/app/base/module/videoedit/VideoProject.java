package app.base.module.videoedit;

import app.base.module.videoedit.render.RenderState;

/**
 * An edit in progress: how the picture is drawn, and the background it starts with.
 */
public final class VideoProject {
    public final RenderState renderState = new RenderState();
    public int defaultBackground;
}
