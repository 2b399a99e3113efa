package video.gl.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for the GL video renderer's input texture (see VideoRenderer): an external OES texture,
 * its SurfaceTexture and the Surface a decoder writes into. textureId is -1 when none is held.
 */
public class VideoTexture {
    public int textureId = -1;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
}
