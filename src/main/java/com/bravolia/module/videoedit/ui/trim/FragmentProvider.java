/*
 * A no-argument function that returns the fragment it was built with; TrimEditFragment passes it
 * to ViewModelStoreProvider so the trim view model uses that fragment's own store.
 */
package com.bravolia.module.videoedit.ui.trim;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    public Object invoke() {
        return fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
