/*
 * Clears the helper's isTextureInUse flag. If a stop already set isQuitting, it finishes the
 * release that was deferred; otherwise it tries to deliver a pending frame.
 */
package media.surface;

public final class ResumeRunnable implements Runnable {
    public final SurfaceTextureHelper surfaceTextureHelper;

    public ResumeRunnable(SurfaceTextureHelper surfaceTextureHelper) {
        this.surfaceTextureHelper = surfaceTextureHelper;
    }

    @Override
    public final void run() {
        SurfaceTextureHelper helper = this.surfaceTextureHelper;
        helper.isTextureInUse = false;
        if (helper.isQuitting) {
            helper.release();
        } else {
            helper.tryDeliverFrame();
        }
    }
}
