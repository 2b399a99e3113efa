/*
 * Receives SurfaceTexture frame callbacks for a SurfaceTextureHelper, marks a frame as pending and
 * asks the helper to deliver it.
 */
package media.surface;

import android.graphics.SurfaceTexture;

import com.bravolia.module.videocre.Logging;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final SurfaceTextureHelper surfaceTextureHelper;

    public FrameAvailableListener(SurfaceTextureHelper surfaceTextureHelper) {
        this.surfaceTextureHelper = surfaceTextureHelper;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        SurfaceTextureHelper helper = this.surfaceTextureHelper;
        // A frame that arrives while one is still pending is only logged; the flag stays set and
        // delivery is still attempted.
        if (helper.hasPendingFrame) {
            Logging.log(2, "SurfaceTextureHelper", "A frame is already pending, dropping frame.");
        }
        helper.hasPendingFrame = true;
        helper.tryDeliverFrame();
    }
}
