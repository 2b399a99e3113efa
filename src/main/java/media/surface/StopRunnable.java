package media.surface;

public final class StopRunnable implements Runnable {
    public final SurfaceTextureHelper surfaceTextureHelper;

    public StopRunnable(SurfaceTextureHelper surfaceTextureHelper) {
        this.surfaceTextureHelper = surfaceTextureHelper;
    }

    @Override
    public final void run() {
        SurfaceTextureHelper helper = this.surfaceTextureHelper;
        // Set before the check, so a texture still in use triggers release when ResumeRunnable
        // hands it back.
        helper.isQuitting = true;
        // Release now unless the texture is still held; it is released when handed back.
        if (!helper.isTextureInUse) {
            helper.release();
        }
    }
}
