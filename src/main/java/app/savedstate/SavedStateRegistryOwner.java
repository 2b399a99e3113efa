package app.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * An interface allows access to {@link SavedStateRegistry}.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {

    /**
     * Returns {@link SavedStateRegistry} owned by this object.
     *
     * @return The owned {@link SavedStateRegistry}.
     */
    SavedStateRegistry getSavedStateRegistry();
}
