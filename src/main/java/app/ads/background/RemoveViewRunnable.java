/*
 * Removes one view from its container when run; ShowBgAdRunnable posts it 200 ms after showing the
 * ad to take down the loading overlay.
 */
package app.ads.background;

import android.view.View;
import android.view.ViewGroup;

public final class RemoveViewRunnable implements Runnable {
    public final ViewGroup container;
    public final View view;

    public RemoveViewRunnable(ViewGroup viewGroup, View view) {
        this.container = viewGroup;
        this.view = view;
    }

    @Override
    public final void run() {
        ViewGroup viewGroup = container;
        View view = this.view;
        viewGroup.removeView(view);
    }
}
