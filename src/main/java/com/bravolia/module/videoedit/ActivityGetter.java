package com.bravolia.module.videoedit;

import androidx.activity.ComponentActivity;

import g.p.b.a;
import g.p.c.k;

/**
 * Hands the lazy view binding this activity. d() returns the same instance every call.
 */
public final class ActivityGetter extends k implements a {
    public final ComponentActivity activity;

    @Override
    public Object d() {
        return this.activity;
    }

    public ActivityGetter(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
