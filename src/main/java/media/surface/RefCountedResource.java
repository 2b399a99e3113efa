/*
 * Counts references, starting at one for the creator. retain adds one and release subtracts one,
 * and the callback runs when the count drops to exactly zero.
 */
package media.surface;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCountedResource implements ReferenceCounted {
    public final AtomicInteger refCount = new AtomicInteger(1);
    public final Runnable releaseCallback;

    public RefCountedResource(Runnable releaseCallback) {
        this.releaseCallback = releaseCallback;
    }

    @Override
    public void retain() {
        // A result below 2 means the object was already released. The increment stays applied even
        // though it throws.
        if (this.refCount.incrementAndGet() < 2) {
            throw new IllegalStateException("retain() called on an object with refcount < 1");
        }
    }

    @Override
    public void release() {
        int newRefCount = this.refCount.decrementAndGet();
        // Going below zero means release was called too often; the callback does not run a second
        // time.
        if (newRefCount < 0) {
            throw new IllegalStateException("release() called on an object with refcount < 1");
        } else if (newRefCount == 0) {
            Runnable runnable = this.releaseCallback;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
