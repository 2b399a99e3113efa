/*
 * Click listener that binds a fixed position to a callback, so one callback can serve many rows
 * and still learn which row was clicked.
 */
package app.ui.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemClickCallback callback;
    public final int position;

    public ItemClickListener(ItemClickCallback callback, int position) {
        super();
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View v);
    }

}
