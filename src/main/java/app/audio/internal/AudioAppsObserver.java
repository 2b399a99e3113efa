/*
 * Observer that forwards each emitted list of AudioInternalAppInfo items to the list adapter held
 * by AudioInternalAppsFragment, replacing what the adapter shows.
 */
package app.audio.internal;

import app.common.adapter.ListAdapter;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AudioAppsObserver implements Observer {
    public final AudioInternalAppsFragment fragment;

    public AudioAppsObserver(AudioInternalAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AudioInternalAppsFragment audioInternalAppsFragment = this.fragment;
        // The cast is unchecked: a value that is not a List throws ClassCastException here, while
        // null is passed on to submitList as is.
        List<AudioInternalAppInfo> list = (List) obj;
        int startIndex = AudioInternalAppsFragment.START_INDEX;
        Intrinsics.checkNotNullParameter(audioInternalAppsFragment, "this$0");
        ((ListAdapter) audioInternalAppsFragment.adapterDelegate.getValue()).submitList(list);
    }
}
