package app.savedstate;

import c.t.o;

/**
 * An interface allows access to {@link SavedStateRegistry}.
 */
public interface SavedStateRegistryOwner extends o {

    /**
     * Returns {@link SavedStateRegistry} owned by this object.
     *
     * @return The owned {@link SavedStateRegistry}.
     */
    SavedStateRegistry getSavedStateRegistry();
}
