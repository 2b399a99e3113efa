package video.gl.render;

import app.videoedit.engine.render.timeline.Timeline;

/**
 * Stand-in for the GL video renderer's callback (see VideoRenderer): gives the renderer the
 * timeline to draw and hears when its drawing surface exists.
 */
public interface RenderSource {
    Timeline provideState();

    /**
     * Called on the GL thread once the video texture and its Surface exist.
     */
    default void onRenderSurfaceCreated() {
    }
}
