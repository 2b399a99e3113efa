package app.fileload;

import g.p.b.l;
import g.p.c.j_2;
import g.p.c.k;

import java.util.List;

public final class CabCloseAction extends k implements l {
    public final FileListFragment fragment;
    public CabCloseAction(FileListFragment fileListFragment) {
        super(1);
        this.fragment = fileListFragment;
    }

    /**
     * On closing the bar, clears the selection and unchecks every item in mimeList. If mimeList is
     * not loaded, nothing is reset. Always returns true.
     */
    @Override // g.p.b.l
    public Object c(Object cabState) {
        j_2.e((e.a.b.a.a) cabState, "it");
        FileLoadViewModel viewModel = this.fragment.getViewModel();
        List list = viewModel.mimeList;
        if (list != null) {
            viewModel.applySelectionChange(new ResetItemSelectionAction(viewModel, list));
        }
        return Boolean.TRUE;
    }
}
