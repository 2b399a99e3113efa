/*
 * Zero-argument function wrapped in a lazy for the menu binding; invoke hands back the
 * LifecycleOwner passed to the constructor.
 */
package app.floating.overlay;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MenuBindingInitializer extends Lambda<LifecycleOwner> implements Function0<LifecycleOwner> {
    public final LifecycleOwner owner;

    @Override
    public LifecycleOwner invoke() {
        return this.owner;
    }

    public MenuBindingInitializer(LifecycleOwner owner) {
        // super(0) declares arity zero, matching Function0.
        super(0);
        this.owner = owner;
    }
}
