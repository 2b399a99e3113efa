package app.fileload;

import java.util.Iterator;
import java.util.List;

import g.p.b.a;
import g.p.c.k;

public final class ResetItemSelectionAction extends k implements a {
    public final FileLoadViewModel viewModel;
    public final List items;

    public ResetItemSelectionAction(FileLoadViewModel fileLoadViewModel, List list) {
        super(0);
        this.viewModel = fileLoadViewModel;
        this.items = list;
    }

    @Override // g.p.b.a
    public Object d() {
        this.viewModel.selectedUris.clear();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ((CheckableUriItem) it.next()).getChecked().f(false);
        }
        return g.l.a;
    }
}
