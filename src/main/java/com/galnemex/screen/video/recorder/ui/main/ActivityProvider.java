/*
 * Function with no arguments that returns the activity it was built with; MainActivity wraps it in
 * LazyKt.lazy and passes it to ViewBindingLazy.
 */
package com.galnemex.screen.video.recorder.ui.main;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    public final ComponentActivity $this_viewBinding;

    @Override
    public Object invoke() {
        return this.$this_viewBinding;
    }

    public ActivityProvider(ComponentActivity activity) {
        super(0);
        this.$this_viewBinding = activity;
    }
}
