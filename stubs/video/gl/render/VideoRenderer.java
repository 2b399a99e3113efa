package video.gl.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * STAND-IN for the editor's GL video renderer, which is not part of the sources. It keeps the
 * renderer's interface so the editor runs: on surface creation it makes the external OES texture,
 * its SurfaceTexture (frames are reported to frameListener) and the Surface the video decoder
 * plays into, then tells callback. Each frame it takes the newest video frame off the texture and
 * clears the view to backgroundColor. It does NOT draw the video, nor the fit, crop and
 * background-colour modes (fitMode, fitColor); the timeline from callback is read but not used.
 */
public class VideoRenderer implements GLSurfaceView.Renderer {
    public final Context context;
    public SurfaceTexture.OnFrameAvailableListener frameListener;
    public RenderSource callback;
    public VideoTexture videoTexture;
    public ExternalTextureFilter textureFilter;
    public int backgroundColor = Color.BLACK;
    public int fitMode;
    public int fitColor = Color.BLACK;

    public VideoRenderer(Context context) {
        this.context = context;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] names = new int[1];
        GLES20.glGenTextures(1, names, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, names[0]);
        VideoTexture texture = new VideoTexture();
        texture.textureId = names[0];
        texture.surfaceTexture = new SurfaceTexture(names[0]);
        texture.surfaceTexture.setOnFrameAvailableListener(frameListener);
        texture.surface = new Surface(texture.surfaceTexture);
        videoTexture = texture;
        textureFilter = new ExternalTextureFilter();
        RenderSource source = callback;
        if (source != null) {
            source.onRenderSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        VideoTexture texture = videoTexture;
        if (texture != null && texture.surfaceTexture != null) {
            texture.surfaceTexture.updateTexImage();
        }
        RenderSource source = callback;
        if (source != null) {
            source.provideState();
        }
        GLES20.glClearColor(Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f,
                Color.blue(backgroundColor) / 255f, Color.alpha(backgroundColor) / 255f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
