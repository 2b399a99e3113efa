/*
 * Detaches a SurfaceTextureHelper from its consumers when run, by setting both its listener and
 * pendingListener fields to null.
 */
package media.surface;

public final class ClearRunnable implements Runnable {
    public final SurfaceTextureHelper surfaceTextureHelper;

    public ClearRunnable(SurfaceTextureHelper surfaceTextureHelper) {
        this.surfaceTextureHelper = surfaceTextureHelper;
    }

    @Override
    public final void run() {
        SurfaceTextureHelper helper = this.surfaceTextureHelper;
        helper.listener = null;
        helper.pendingListener = null;
    }
}
