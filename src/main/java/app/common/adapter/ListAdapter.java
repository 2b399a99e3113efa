/*
 * MultiTypeAdapter whose displayed items come from an AsyncListDiffer rather than from the list
 * given to its constructor. submitList hands a list to the differ, which diffs it against the
 * current one off the main thread. The differ then applies the result through an
 * AdapterListUpdateCallback that sends item change notifications to this adapter, and tells
 * ListChangeListener. getItemCount and getItems both read the differ's current list, which starts
 * empty, so nothing shows until the first submitList.
 */
package app.common.adapter;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.drakeet.multitype.MultiTypeAdapter;
import com.drakeet.multitype.MutableTypes;
import com.drakeet.multitype.Types;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListAdapter extends MultiTypeAdapter {
    /**
     * Field initializers run right after the super call, so this listener exists before the
     * constructor body registers it with the differ.
     */
    public final AsyncListDiffer.ListListener<Object> callback = new ListChangeListener(this);
    public final AsyncListDiffer<Object> differ;

    public ListAdapter(DiffUtil.ItemCallback diffCallback, List list) {
        // 12 is 8 plus 4: capacity 0 and a fresh MutableTypes, while the given diffCallback and
        // list are kept.
        this(diffCallback, list, 0, null, 12);
    }

    // Each set bit of defaults replaces the matching argument with its default value.
    public ListAdapter(DiffUtil.ItemCallback diffCallback, List list, int initialCapacity, Types types, int defaults) {
        super(defaultItems(list, defaults), defaultCapacity(initialCapacity, defaults),
                (defaults & 8) != 0 ? defaultTypes(initialCapacity, defaults) : types);
        // Bit 1 swaps in a callback where both checks use equals, so an unequal item counts as a
        // different item and DiffUtil reports a removal and an insertion, never a content change.
        if ((defaults & 1) != 0) {
            diffCallback = new DiffUtil.ItemCallback<Object>() {
                @Override
                public boolean areItemsTheSame(Object oldItem, Object newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    return Objects.equals(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(Object oldItem, Object newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    return Intrinsics.areEqual(oldItem, newItem);
                }
            };
        }
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");

        // Turns each diff result into notifyItem calls on this adapter.
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
        AsyncDifferConfig.Builder builder = new AsyncDifferConfig.Builder<>(diffCallback);
        // The builder's shared two-thread pool runs the diffs.
        AsyncDifferConfig config = builder.build();
        AsyncListDiffer listDiffer = new AsyncListDiffer<>(updateCallback, config);
        this.differ = listDiffer;
        listDiffer.addListListener(this.callback);
    }

    /**
     * Bit 2 replaces the list with an empty one; a null list otherwise throws from the check.
     */
    private static List defaultItems(List list, int defaults) {
        if ((defaults & 2) != 0) {
            list = CollectionsKt.emptyList();
        }
        Intrinsics.checkNotNullParameter(list, "items");
        return list;
    }

    /**
     * Bit 4 forces capacity 0.
     */
    private static int defaultCapacity(int initialCapacity, int defaults) {
        if ((defaults & 4) != 0) {
            initialCapacity = 0;
        }
        return initialCapacity;
    }

    /**
     * With bit 8 the registry gets the resolved capacity, for example 0 when bit 4 is also set,
     * and a new empty list of that capacity.
     */
    private static MutableTypes defaultTypes(int initialCapacity, int defaults) {
        MutableTypes types;
        if ((defaults & 8) != 0) {
            int capacity = defaultCapacity(initialCapacity, defaults);
            types = new MutableTypes(capacity, new ArrayList<>(capacity));
        } else {
            types = null;
        }
        Intrinsics.checkNotNullParameter(types, "types");
        return types;
    }

    @Override
    public int getItemCount() {
        // Counts the differ's current list, which changes only when a finished diff is dispatched,
        // not when submitList is called.
        return this.differ.getCurrentList().size();
    }

    @Override
    public List<Object> getItems() {
        return this.differ.getCurrentList();
    }

    public void submitList(List<? extends Object> list) {
        // The differ diffs on a background thread. Passing the same instance again does nothing,
        // so changing a submitted list in place and resubmitting it gives no update. Null clears
        // the list.
        this.differ.submitList((List<Object>) list);
    }
}
