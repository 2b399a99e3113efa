package app.module;

import androidx.lifecycle.LifecycleOwner;

import app.core.base.common.lifecycle.LifecycleCallback;

import java.util.List;

/**
 * One extension registration: the points it serves, its implementation and the lifecycle owner
 * type it is bound to (null for none).
 */
public final class ModuleDescriptor {
    public final List<Class> classes;
    public final Class<? extends LifecycleCallback> implementation;
    public final Class<? extends LifecycleOwner> options;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ModuleDescriptor(List<? extends Class<? extends LifecycleCallback>> points,
                            Class<? extends LifecycleCallback> implementation,
                            Class<? extends LifecycleOwner> owner) {
        this.classes = (List) points;
        this.implementation = implementation;
        this.options = owner;
    }
}
