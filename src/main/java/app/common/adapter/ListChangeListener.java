package app.common.adapter;

import c.x.b.e_2;

import g.p.c.j_2;

import java.util.List;

/**
 * ListAdapter registers this on its differ. The callback does nothing with the two lists beyond
 * passing them to j_2.e.
 */
public final class ListChangeListener implements e_2.a<Object> {
    public final ListAdapter adapter;

    public ListChangeListener(ListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override // c.x.b.e_2.a
    public final void a(List<Object> previousList, List<Object> currentList) {
        j_2.e(this.adapter, "this$0");
        j_2.e(previousList, "previousList");
        j_2.e(currentList, "currentList");
        j_2.e(previousList, "previousList");
        j_2.e(currentList, "currentList");
    }
}
