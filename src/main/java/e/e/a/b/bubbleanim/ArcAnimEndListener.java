package e.e.a.b.bubbleanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the menu open when its opening animation ends.
 */
public final class ArcAnimEndListener extends AnimatorListenerAdapter {
    public final ArcMenuLayout menu;

    public ArcAnimEndListener(ArcMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A close that started meanwhile keeps its state.
        if (menu.animState == 1) {
            menu.animState = 2;
        }
    }
}
