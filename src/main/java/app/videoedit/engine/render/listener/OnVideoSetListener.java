package app.videoedit.engine.render.listener;

import video.gl.render.RenderSource;

/**
 * A renderer callback that also wants to know when the render surface exists.
 */
public interface OnVideoSetListener extends RenderSource {
    @Override
    void onRenderSurfaceCreated();
}
