/*
 * Forwards a view click to a callback together with the position fixed at construction, so one
 * callback can serve many rows.
 */
package e.e.a.i.s.click;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final ItemClickCallback callback;

    public final int position;

    public ClickListener(ItemClickCallback callback, int position) {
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
