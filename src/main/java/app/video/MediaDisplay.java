package app.video;

import video.gl.render.VideoRenderer;

/**
 * The view the editor draws the playing video into: render mode, the renderer, the width/height
 * ratio of the picture and the colour around it.
 */
public interface MediaDisplay {
    void release();

    /**
     * Draws on request only.
     */
    void stop();

    /**
     * Draws continuously.
     */
    void start();

    /**
     * Draws one frame when drawing on request.
     */
    void refresh();

    void requestRender();

    VideoRenderer getRender();

    int getRenderColor();

    void setRenderColor(int color);

    float getRenderRatio();

    void setRenderRatio(float ratio);

    void setBackgroundColor(int color);
}
