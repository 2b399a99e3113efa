/*
 * Function returning the activity's ViewModelStore on each call; ViewModelLazy uses it with the
 * factory producer, so MainViewModel lives in the activity's store and is reused from it.
 */
package com.galnemex.screen.video.recorder.ui.main;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity $this_viewModels;

    @Override
    public Object invoke() {
        ViewModelStore store = this.$this_viewModels.getViewModelStore();
        return store;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.$this_viewModels = activity;
    }
}
