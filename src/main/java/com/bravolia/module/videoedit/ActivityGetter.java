/*
 * Zero-argument Kotlin function object that returns the activity it was built with; the editor
 * wraps it in a lazy and passes it to ViewBindingLazy.
 */
package com.bravolia.module.videoedit;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityGetter extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return this.activity;
    }

    public ActivityGetter(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
