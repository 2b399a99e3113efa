/*
 * Turns a function that returns a ViewModelStoreOwner into one that returns that owner's
 * ViewModelStore, looked up on each invoke. Paired with FragmentProvider, it scopes the trim view
 * model to the fragment.
 */
package com.bravolia.module.videoedit.ui.trim;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final Function0 provider;

    @Override
    public Object invoke() {
        // If the provider returns something that is not a ViewModelStoreOwner, the cast throws
        // ClassCastException.
        final ViewModelStore store = ((ViewModelStoreOwner) provider.invoke()).getViewModelStore();
        return store;
    }

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
