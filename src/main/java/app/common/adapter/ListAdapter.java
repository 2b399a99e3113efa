package app.common.adapter;

import c.x.b.d_2;
import c.x.b.q;

import e.g.a.e_2;
import e.g.a.i_2;

import g.m.f_2;
import g.p.c.j_2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Items live in the differ, not in the list given to the constructor. d() and q() both read the
 * differ's list g.
 */
public class ListAdapter extends e_2 {
    public final c.x.b.e_2.a<Object> callback = new ListChangeListener(this);
    public final c.x.b.e_2<Object> differ;

    // Each set bit of defaults replaces the matching argument with its default value.
    public ListAdapter(q.e_2 diffCallback, List list, int initialCapacity, i_2 types, int defaults) {
        super(defaultItems(list, defaults), defaultCapacity(initialCapacity, defaults),
                defaultTypes(initialCapacity, defaults));
        // Bit 1 swaps in a callback that compares items with Objects.equals in a() and j_2.a in
        // b().
        if ((defaults & 1) != 0) {
            diffCallback = new q.e_2<Object>() {
                @Override // c.x.b.q.e_2
                public boolean a(Object oldItem, Object newItem) {
                    j_2.e(oldItem, "oldItem");
                    j_2.e(newItem, "newItem");
                    return Objects.equals(oldItem, newItem);
                }

                @Override // c.x.b.q.e_2
                public boolean b(Object oldItem, Object newItem) {
                    j_2.e(oldItem, "oldItem");
                    j_2.e(newItem, "newItem");
                    return j_2.a(oldItem, newItem);
                }
            };
        }
        j_2.e(diffCallback, "diffCallback");

        Object differShared = c.x.b.e_2.a;
        c.x.b.b_2 updateCallback = new c.x.b.b_2(this);
        c.x.b.c_2.a builder = new c.x.b.c_2.a<>(diffCallback);
        // The executor is created at most once under the shared lock, so every builder reuses the
        // same two-thread pool.
        if (builder.c == null) {
            // a and b are static fields of the builder: a lock and a shared executor
            synchronized (builder.a) {
                if (builder.b == null) {
                    builder.b = Executors.newFixedThreadPool(2);
                }
            }
            builder.c = builder.b;
        }
        Executor backgroundExecutor = builder.c;
        c.x.b.c_2 config = new c.x.b.c_2<>(null, backgroundExecutor, diffCallback);
        c.x.b.e_2 listDiffer = new c.x.b.e_2<>(updateCallback, config);
        this.differ = listDiffer;
        listDiffer.e.add(this.callback);
    }

    /**
     * Bit 2 replaces the given list with f_2.n.
     */
    private static List defaultItems(List list, int defaults) {
        if ((defaults & 2) != 0) {
            list = f_2.n;
        }
        j_2.e(list, "items");
        return list;
    }

    /**
     * Bit 4 forces capacity to 0. For example, defaults = 6 gives f_2.n items and capacity 0.
     */
    private static int defaultCapacity(int initialCapacity, int defaults) {
        if ((defaults & 4) != 0) {
            initialCapacity = 0;
        }
        return initialCapacity;
    }

    private static e.g.a.f_2 defaultTypes(int initialCapacity, int defaults) {
        e.g.a.f_2 types;
        if ((defaults & 8) != 0) {
            // Built from the already-defaulted capacity, so bits 4 and 8 together give capacity 0.
            types = new e.g.a.f_2(defaultCapacity(initialCapacity, defaults), null, 2);
        } else {
            types = null;
        }
        j_2.e(types, "types");
        return types;
    }

    @Override // e.g.a.e_2
    public int d() {
        return this.differ.g.size();
    }

    @Override // e.g.a.e_2
    public List<Object> q() {
        return this.differ.g;
    }

    public void submitList(List<? extends Object> list) {
        c.x.b.e_2 listDiffer = this.differ;
        // The generation rises on every call, even for a repeated list, and is handed to the
        // background diff task.
        int generation = listDiffer.h + 1;
        listDiffer.h = generation;
        List currentList = listDiffer.f;
        // Passing the same instance again does nothing, so changing a submitted list in place and
        // resubmitting it gives no update.
        if (list != currentList) {
            List readOnlyList = listDiffer.g;
            // Null clears both lists, reports the old size through b.a, then passes the previous
            // read-only list to a().
            if (list == null) {
                int size = currentList.size();
                listDiffer.f = null;
                listDiffer.g = Collections.emptyList();
                listDiffer.b.a(0, size);
                listDiffer.a(readOnlyList, null);
            } else if (currentList == null) {
                listDiffer.f = list;
                listDiffer.g = Collections.unmodifiableList(list);
                listDiffer.b.c(0, list.size());
                listDiffer.a(readOnlyList, null);
            } else {
                listDiffer.c.a.execute(new d_2(listDiffer, currentList, list, generation, null));
            }
        }
    }
}
