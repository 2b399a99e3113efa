/*
 * Listener that ListAdapter registers with its AsyncListDiffer; on each list change it only checks
 * that the adapter and both lists are non-null, and it changes no state.
 */
package app.common.adapter;

import androidx.recyclerview.widget.AsyncListDiffer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListChangeListener implements AsyncListDiffer.ListListener<Object> {
    public final ListAdapter adapter;

    public ListChangeListener(ListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public final void onCurrentListChanged(List<Object> previousList, List<Object> currentList) {
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        Intrinsics.checkNotNullParameter(previousList, "previousList");
        Intrinsics.checkNotNullParameter(currentList, "currentList");
        Intrinsics.checkNotNullParameter(previousList, "previousList");
        Intrinsics.checkNotNullParameter(currentList, "currentList");
    }
}
