package app.core.base.common.lifecycle;

/**
 * Base of every extension point. An extension is initialized when it is created and finalized
 * when the lifecycle node it belongs to is destroyed.
 */
public interface LifecycleCallback {
    void onInitialized();

    void onFinalized();

    /**
     * Creates an extension instance, or returns null to let the default constructor be used.
     */
    interface Factory {
        LifecycleCallback create(Class<?> clazz);
    }
}
