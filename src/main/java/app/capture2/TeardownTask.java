/*
 * Tears down a screen capture in a fixed order: stop surface listening, notify the observer's
 * onStop, release the virtual display, then unregister the projection callback and release the
 * ref-counted projection.
 */
package app.capture2;

public final class TeardownTask implements Runnable {
    public final ScreenCapturerAndroid owner;

    public TeardownTask(ScreenCapturerAndroid owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ScreenCapturerAndroid sender = owner;

        sender.surfaceHelper.stopListening();
        sender.observer.onStop();
        if (sender.virtualDisplay != null) {
            sender.virtualDisplay.release();
            // Nulling after release makes a repeated teardown skip this block.
            sender.virtualDisplay = null;
        }
        if (sender.projectionHandle != null) {
            if (sender.projectionCallback != null) {
                ((ProjectionHolder.RefCountedProjection) sender.projectionHandle).projection.unregisterCallback(sender.projectionCallback);
            }
            ((ProjectionHolder.RefCountedProjection) sender.projectionHandle).release();
            // Cleared so a second run skips both unregister and release.
            sender.projectionHandle = null;
        }
    }
}
