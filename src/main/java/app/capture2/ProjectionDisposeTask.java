/*
 * Runnable that logs the wrapped media projection, stops it and clears the holder's wrapper field.
 */
package app.capture2;

import com.bravolia.module.videocre.Logging;

public final class ProjectionDisposeTask implements Runnable {

    public final ProjectionHolder projection;

    public ProjectionDisposeTask(ProjectionHolder projection) {
        this.projection = projection;
    }

    @Override
    public void run() {
        ProjectionHolder projection = this.projection;
        Logging.log(2, "MediaProjectionProvider", "dispose mediaProjection: " + projection.wrapper);
        // Stop and clearing happen under the holder's monitor, so other code locking the holder
        // sees both together; wrapper must be non-null on entry.
        synchronized (projection) {
            projection.wrapper.projection.stop();
            projection.wrapper = null;
        }
    }
}
