/*
 * A Kotlin no-argument function that returns the activity it was built with, used lazily by
 * MediaPreviewActivity's view-binding delegate.
 */
package com.galnemex.screen.video.recorder.ui.preview;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return activity;
    }

    public ActivityProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
