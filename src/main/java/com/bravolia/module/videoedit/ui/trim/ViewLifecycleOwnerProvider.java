/*
 * Looks up the fragment's view lifecycle owner each time it is invoked, so the owner is read at
 * call time. Fragment.getViewLifecycleOwner throws IllegalStateException when the fragment has no
 * view.
 */
package com.bravolia.module.videoedit.ui.trim;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewLifecycleOwnerProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public Object invoke() {
        final LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
        return lifecycleOwner;
    }

    public ViewLifecycleOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
