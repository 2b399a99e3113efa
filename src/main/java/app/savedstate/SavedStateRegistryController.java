/*
 * Pairs a SavedStateRegistry with its owner and moves the registry's state in and out of a Bundle.
 * performRestore must run once while the owner's lifecycle is still INITIALIZED, and it reads the
 * nested bundle stored under a fixed key. performSave later writes the merged state back under
 * that same key, so the two calls must agree on it.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

import androidx.lifecycle.Lifecycle;

import java.util.Map;

public final class SavedStateRegistryController {
    public final SavedStateRegistry registry;
    public final SavedStateRegistryOwner owner;

    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        this.registry = new SavedStateRegistry();
    }

    /**
     * Throws if the lifecycle has moved past INITIALIZED or if the registry was already restored,
     * so a second call on the same controller throws.
     */
    public void performRestore(Bundle savedState) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        } else {
            lifecycle.addObserver(new Recreator(owner));
            if (registry.mRestored) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            }
            if (savedState != null) {
                // A null savedState, as on a first start, leaves mRestoredState unset, and
                // performSave then starts from an empty bundle.
                registry.mRestoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            }
            lifecycle.addObserver(new SavedStateRegistry$1(registry));
            // Set last so the already-restored check guards every later call.
            registry.mRestored = true;
        }
    }

    public void performSave(Bundle outBundle) {
        Bundle components = new Bundle();
        Bundle restoredState = registry.mRestoredState;
        if (restoredState != null) {
            // Copying the restored entries first keeps state for keys whose provider has not
            // registered again; a provider with the same key overwrites its old entry in the loop
            // below.
            components.putAll(restoredState);
        }
        // each registered provider contributes its own bundle under its key
        SafeIterableMap.IteratorWithAdditions iterator = registry.mComponents.iteratorWithAdditions();
        // iteratorWithAdditions also visits providers registered while this loop is still running.
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // Written under the same key that performRestore reads back.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
