package app.fileload;

import c.t.w;

import g.p.c.j_2;

public final class ExpandedObserver implements w {
    public final FileListFragment fragment;

    public ExpandedObserver(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    /**
     * Any emitted value triggers a reload of the file list with both flags true.
     */
    @Override // c.t.w
    public final void d(Object obj) {
        FileListFragment fileListFragment = this.fragment;
        int i2 = FileListFragment.NO_POSITION;
        j_2.e(fileListFragment, "this$0");
        fileListFragment.getViewModel().loadFiles(true, true);
    }
}
