/*
 * Drops the sticky header's cached holder whenever the adapter reports a full data change, so the
 * next draw rebuilds it from current data.
 */
package app.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    public AdapterChangeObserver(StickyHeaderDecoration owner) {
        super();
        this.owner = owner;
    }

    public final StickyHeaderDecoration owner;

    @Override
    public void onChanged() {
        owner.currentHeader = null;
    }
}
