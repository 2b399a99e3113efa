package app.audio.internal;

import app.common.adapter.ListAdapter;

import c.t.w;

import g.p.c.j_2;

import java.util.List;

public final class AudioAppsObserver implements w {
    public final AudioInternalAppsFragment fragment;

    public AudioAppsObserver(AudioInternalAppsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pushes each emitted app list into the fragment's adapter; the cast assumes a List of
     * AudioInternalAppInfo.
     */
    @Override // c.t.w
    public final void d(Object obj) {
        AudioInternalAppsFragment audioInternalAppsFragment = this.fragment;
        List<AudioInternalAppInfo> list = (List) obj;
        int startIndex = AudioInternalAppsFragment.START_INDEX;
        j_2.e(audioInternalAppsFragment, "this$0");
        ((ListAdapter) audioInternalAppsFragment.adapterDelegate.getValue()).submitList(list);
    }
}
