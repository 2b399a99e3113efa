package app.ui.listener;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final ItemLongClickCallback callback;

    public ItemLongClickListener(ItemLongClickCallback callback, int position) {
        super();
        this.callback = callback;
    }

    @Override
    public boolean onLongClick(View v) {
        return callback.onItemLongClick(2, v);
    }

    public interface ItemLongClickCallback {
        boolean onItemLongClick(int position, View v);
    }

}
