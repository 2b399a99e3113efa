/*
 * Observer that ignores the emitted value and, on every change, asks the view model to reload the
 * file list by calling loadFiles with both flags true.
 */
package app.fileload;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandedObserver implements Observer {
    public final FileListFragment fragment;

    public ExpandedObserver(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        FileListFragment fileListFragment = this.fragment;
        int i2 = FileListFragment.NO_POSITION;
        Intrinsics.checkNotNullParameter(fileListFragment, "this$0");
        // The observed value is never read, so an emission of the same value still triggers a full
        // reload.
        fileListFragment.getViewModel().loadFiles(true, true);
    }
}
