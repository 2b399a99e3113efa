package e.e.a.b.bubbleanim;

import android.view.View;

/**
 * Starts the opening animation once the menu has been laid out, then removes itself.
 */
public final class ArcLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ArcMenuLayout menu;

    public ArcLayoutChangeListener(ArcMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        menu.removeOnLayoutChangeListener(this);
        if (menu.animState == 1) {
            menu.expand();
        }
    }
}
