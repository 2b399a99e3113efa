/*
 * Long-click listener that binds a fixed position to a callback, so one callback can serve many
 * rows and learn which one was pressed.
 */
package app.ui.listener;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final ItemLongClickCallback callback;
    private final int position;

    public ItemLongClickListener(ItemLongClickCallback callback, int position) {
        super();
        this.callback = callback;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The callback's result is returned unchanged; true marks the long click as consumed.
        return callback.onItemLongClick(position, v);
    }

    public interface ItemLongClickCallback {
        boolean onItemLongClick(int position, View v);
    }

}
