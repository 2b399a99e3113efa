package app.core.base.kernel.extension;

import androidx.lifecycle.LifecycleOwner;

import app.core.base.common.lifecycle.LifecycleCallback;

import java.util.List;

/**
 * Registry of the extensions of each extension point.
 */
public interface ExtensionManager {
    void registerExtension(String point, Class<? extends LifecycleCallback> extension,
                           Class<? extends LifecycleOwner> owner);

    /**
     * The extension instances registered for point that apply to owner (which may be null).
     */
    List<LifecycleCallback> getExtensions(String point, LifecycleOwner owner,
                                          LifecycleCallback.Factory factory);
}
