/*
 * Shares one MediaProjection among capturers through a reference count. acquire increments the
 * count under the holder's lock and returns the wrapper, or returns null once no wrapper is held.
 * Each release decrements the count and, on reaching zero, runs the ProjectionDisposeTask built
 * for this holder.
 */
package app.capture2;

import android.media.projection.MediaProjection;

import java.util.concurrent.atomic.AtomicInteger;

public class ProjectionHolder {
    public RefCountedProjection wrapper;

    public ProjectionHolder(MediaProjection projection) {
        wrapper = new RefCountedProjection(projection, new ProjectionDisposeTask(this));
    }

    public ProjectionHandle acquire() {
        synchronized (this) {
            RefCountedProjection wrapper = this.wrapper;
            if (wrapper != null) {
                // The count starts at 0, so the first acquire gives 1.
                if (wrapper.refCount.incrementAndGet() < 1) {
                    throw new IllegalStateException("retain() called on an object with refcount < 1");
                }
                return this.wrapper;
            } else {
                return null;
            }
        }
    }

    public static class RefCountedProjection implements ProjectionHandle {
        public final Runnable releaseCallback;
        public final AtomicInteger refCount = new AtomicInteger();
        public final MediaProjection projection;

        public RefCountedProjection(MediaProjection projection, Runnable releaseCallback) {
            this.projection = projection;
            this.releaseCallback = releaseCallback;
        }

        public void release() {
            int updated_refcount = refCount.decrementAndGet();
            // Two acquires followed by two releases reach 0 and run the callback once; a third
            // release would reach -1 and throw.
            if (updated_refcount < 0) {
                throw new IllegalStateException("release() called on an object with refcount < 1");
            }
            if (updated_refcount == 0 && releaseCallback != null) {
                releaseCallback.run();
            }
        }

        @Override
        public String toString() {
            return "MediaProjectionWrapperImpl@" + System.identityHashCode(this);
        }
    }
}
