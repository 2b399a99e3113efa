/*
 * Records new texture dimensions on a SurfaceTextureHelper, then calls tryDeliverFrame. Delivery
 * is attempted only after both width and height are set, so it never sees one new field and one
 * old.
 */
package media.surface;

public final class SetSizeRunnable implements Runnable {
    public final SurfaceTextureHelper surfaceTextureHelper;
    public final int width;
    public final int height;

    public SetSizeRunnable(SurfaceTextureHelper surfaceTextureHelper, int width, int height) {
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        SurfaceTextureHelper helper = this.surfaceTextureHelper;
        helper.textureWidth = this.width;
        helper.textureHeight = this.height;
        helper.tryDeliverFrame();
    }
}
