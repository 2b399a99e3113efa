/*
 * Computes a value on first request and caches it; the initializer succeeds at most once across
 * threads. getValue reads the volatile field without locking. Only when the field still holds the
 * uninitialized sentinel does it take the lock, check again and run the initializer. After success
 * the initializer reference is dropped.
 */
package kotlin;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    /**
     * Holds the sentinel until initialized; volatile so the unlocked fast path sees a value stored
     * by another thread.
     */
    public volatile Object value = UNINITIALIZED_VALUE.INSTANCE;
    public final Object lock;

    public SynchronizedLazy(Function0<? extends T> initializer, Object lockObject, int flags) {
        // Bit 2 of flags means the lock argument was left out, following Kotlin's default-argument
        // encoding.
        int mask = flags & 2;
        this.initializer = initializer;
        // Synchronizes on the given lock, or on this instance when none is given.
        this.lock = (mask != 0 || lockObject == null) ? this : lockObject;
    }

    @Override // kotlin.Lazy
    public T getValue() {
        Object current = this.value;
        Object uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (current != uninitialized) {
            return (T) current;
        }
        synchronized (this.lock) {
            Object stored = this.value;
            // Checks again under the lock, because another thread may have stored the value while
            // this one waited, and the value must not be computed twice.
            if (stored != uninitialized) {
                return (T) stored;
            }
            Function0<? extends T> initializer = this.initializer;
            T computed = initializer.invoke();
            this.value = computed;
            // Dropping the initializer releases whatever it captured. If invoke throws, value
            // keeps the sentinel and the initializer stays, so a later call retries.
            this.initializer = null;
            return computed;
        }
    }

    @Override
    public String toString() {
        // Tests the field directly first, so printing never runs the initializer.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
