/*
 * Function that returns the activity's default ViewModelProvider factory each time it is invoked;
 * MainActivity gives it to ViewModelLazy as the factory producer for MainViewModel.
 */
package com.galnemex.screen.video.recorder.ui.main;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity $this_viewModels;

    @Override
    public Object invoke() {
        return this.$this_viewModels.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.$this_viewModels = activity;
    }
}
