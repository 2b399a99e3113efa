/*
 * Forwards an observed value to the fragment's VideoListViewModel as a recording flag: any value
 * other than the Integer 0, null included, sets recording to true.
 */
package app.video.list;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class EnabledStateObserver implements Observer {

    public final RecordListFragment fragment;

    public EnabledStateObserver(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        ((VideoListViewModel) fragment.getViewModel()).setRecording(!Intrinsics.areEqual(t, 0));
    }
}
