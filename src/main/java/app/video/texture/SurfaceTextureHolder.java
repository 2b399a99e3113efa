/*
 * Wraps a SurfaceTexture bound to a GL texture name and relays its frame-available events to an
 * optional listener, always passing the wrapped texture.
 */
package app.video.texture;

import android.graphics.SurfaceTexture;

public class SurfaceTextureHolder implements SurfaceTexture.OnFrameAvailableListener {

    public SurfaceTexture surfaceTexture;
    public SurfaceTexture.OnFrameAvailableListener listener;

    public SurfaceTextureHolder(int texture) {
        surfaceTexture = new SurfaceTexture(texture);
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Notifications that arrive while no listener is set are not delivered.
        if (listener != null) {
            listener.onFrameAvailable(this.surfaceTexture);
        }
    }
}
