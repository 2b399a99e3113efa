package com.bravolia.module.videoedit;

import androidx.activity.ComponentActivity;

import c.t.h0;

import g.p.b.a;
import g.p.c.k;

/**
 * Returns the h0 from the activity's Y() to the view model lazy.
 */
public final class ViewModelStoreGetter extends k implements a {
    public final ComponentActivity activity;

    @Override
    public Object d() {
        h0 store = this.activity.Y();
        return store;
    }

    public ViewModelStoreGetter(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
