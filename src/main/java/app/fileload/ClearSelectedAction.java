package app.fileload;

import g.p.b.a;
import g.p.c.k;

public final class ClearSelectedAction extends k implements a {
    public final FileLoadViewModel viewModel;
    public ClearSelectedAction(FileLoadViewModel fileLoadViewModel) {
        super(0);
        this.viewModel = fileLoadViewModel;
    }

    @Override // g.p.b.a
    public Object d() {
        this.viewModel.selectedUris.clear();
        return g.l.a;
    }
}
