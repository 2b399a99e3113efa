package app.fileload;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import g.p.b.a;
import g.p.c.k;

public final class UnselectItemAction extends k implements a {
    public final List<Object> items;
    public final int position;
    public final FileLoadViewModel viewModel;

    public UnselectItemAction(List<Object> list, int i2, FileLoadViewModel fileLoadViewModel) {
        super(0);
        this.items = list;
        this.position = i2;
        this.viewModel = fileLoadViewModel;
    }

    @Override // g.p.b.a
    public Object d() {
        CheckableUriItem checkableUriItem = (CheckableUriItem) this.items.get(this.position);
        this.viewModel.selectedUris.remove(checkableUriItem.getUri());
        Map map = this.viewModel.thumbnails;
        Uri uri = checkableUriItem.getUri();
        // A thumbnail state is created on demand, so every URI unselected here ends with an entry.
        Object obj = map.get(uri);
        if (obj == null) {
            obj = new c.n.h_2();
            map.put(uri, obj);
        }
        ((c.n.h_2) obj).f(false);
        ((CheckableUriItem) this.items.get(this.position)).getChecked().f(false);
        return g.l.a;
    }
}
