/*
 * Displays video through a VideoRenderer on OpenGL ES 2.0. The renderer's SurfaceTexture reports
 * new frames back to this view, and the view requests a redraw while in on-demand mode. start and
 * stop switch between continuous and on-demand rendering. release frees the textures,
 * framebuffers, program, SurfaceTexture and Surface held by the renderer. setRenderRatio resizes
 * the view so it fits inside its parent's measured size at the given aspect ratio.
 */
package com.bravolia.module.videoedit.engine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import app.video.MediaDisplay;
import video.gl.render.ExternalTextureFilter;
import video.gl.render.VideoRenderer;
import video.gl.render.VideoTexture;

/**
 * OpenGL图形渲染显示
 *
 */
public class GLMediaView extends GLSurfaceView implements MediaDisplay, SurfaceTexture.OnFrameAvailableListener {

    public VideoRenderer render = null;
    /**
     * -1 means no ratio has been applied yet.
     */
    public float renderRatio = -1.0f;
    /**
     * Set when a ratio arrives before the view has a parent, so the same ratio is applied again
     * later instead of being skipped.
     */
    private boolean renderRatioPending;
    /**
     * While true, onLayout ignores layout passes entirely.
     */
    public boolean freezeLayout;

    public GLMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client version is set before setRenderer, because GLSurfaceView needs it when the
        // renderer's context is created.
        setEGLContextClientVersion(2);
        render = new VideoRenderer(context);
        // Frame-available callbacks come back to onFrameAvailable, which redraws through refresh.
        render.frameListener = this;
        setRenderer(render);
        // Draws only on request until start switches to continuous mode.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    private void setViewRenderMode(int mode) {
        if (getRenderMode() != mode) {
            setRenderMode(mode);
        }
    }

    @Override
    public void release() {
        // The GLES20 delete calls act on whatever EGL context is current on the calling thread.
        VideoRenderer render = this.render;
        if (render != null) {
            VideoTexture videoTexture = render.videoTexture;
            if (videoTexture != null) {
                SurfaceTexture surfaceTexture = videoTexture.surfaceTexture;
                if (surfaceTexture != null) {
                    // The listener is detached first so that no frame callback reaches this view
                    // while the texture is torn down.
                    surfaceTexture.setOnFrameAvailableListener(null);
                }
            }
            ExternalTextureFilter textureFilter = render.textureFilter;
            if (textureFilter != null) {
                int[] textures = textureFilter.textures;
                if (textures != null) {
                    GLES20.glDeleteTextures(textures.length, textures, 0);
                    textureFilter.textures = null;
                }
                int[] frameBuffers = textureFilter.frameBuffers;
                if (frameBuffers != null) {
                    GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
                    textureFilter.frameBuffers = null;
                }
                GLES20.glDeleteProgram(textureFilter.program);
                // Clearing initialized and dropping the filter means the renderer no longer holds
                // the deleted program or buffers.
                textureFilter.initialized = false;
                render.textureFilter = null;
            }
            videoTexture = render.videoTexture;
            if (videoTexture != null) {
                int textureId = videoTexture.textureId;
                if (textureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                }
                // -1 marks "no texture", which is the value checked just above.
                videoTexture.textureId = -1;
                SurfaceTexture surfaceTexture = videoTexture.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                videoTexture.surfaceTexture = null;
                Surface surface = videoTexture.surface;
                if (surface != null) {
                    surface.release();
                }
                videoTexture.surface = null;
                render.videoTexture = null;
            }
        }
    }

    @Override
    public void stop() {
        setViewRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void refresh() {
        // In continuous mode frames are drawn anyway, so an explicit request is needed only on
        // demand.
        if (getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
            requestRender();
        }
    }

    public int getBackgroundColor() {
        return render != null ? render.backgroundColor : Color.TRANSPARENT;
    }

    @Override
    public VideoRenderer getRender() {
        return render;
    }

    @Override
    public int getRenderColor() {
        // The fit color is reported only when fitMode is non-zero; otherwise the result is
        // transparent.
        return render != null && render.fitMode != 0 ? render.fitColor : Color.TRANSPARENT;
    }

    @Override
    public float getRenderRatio() {
        return renderRatio;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        refresh();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (freezeLayout) return;
        super.onLayout(changed, l, t, r, b);
    }

    public void setFreezeLayout(boolean freezeLayout) {
        this.freezeLayout = freezeLayout;
    }

    @Override
    public void setBackgroundColor(int color) {
        if (render != null) {
            render.backgroundColor = color;
        }
    }

    @Override
    public void setRenderColor(int color) {
        if (render != null) {
            render.fitColor = color;
        }
    }

    @Override
    public void setRenderRatio(float ratio) {
        // A repeated ratio returns early unless an earlier call was left pending for lack of a
        // parent.
        if (renderRatio == ratio && !renderRatioPending) return;
        renderRatio = ratio;
        // Without a parent the ratio is only stored and marked pending, so a later call with the
        // same value still sizes the view.
        if (getParent() == null) {
            renderRatioPending = true;
            return;
        }
        renderRatioPending = false;
        View parent = (View) getParent();
        int parentWidth = parent.getMeasuredWidth();
        int parentHeight = parent.getMeasuredHeight();
        // Example: a 1080x1920 parent has ratio 0.5625, and a 16:9 render has ratio 1.78, so the
        // else branch sets height to (int)(1080 / 1.78) = 607 and the view becomes 1080x607.
        float parentRatio = parentWidth / (float) parentHeight;
        if (parentRatio >= ratio) {
            // parent is wider,set view width according parent height
            parentWidth = (int) (parentHeight * ratio);
        } else {
            // parent is higher,set view height to make view ratio is same as render
            parentHeight = (int) (parentWidth / ratio);
        }
        // Mutates the existing layout params in place, then requests a layout so the new size
        // takes effect.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = parentWidth;
        params.height = parentHeight;
        requestLayout();
    }

    @Override
    public void start() {
        setViewRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }
}
