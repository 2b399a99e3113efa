package app.ui.anim;

import android.animation.ValueAnimator;
import android.graphics.Point;

/**
 * A floating view whose window position XOffsetListener and YOffsetListener animate: they write
 * position, then call updateLayout and notifyAnimationUpdate.
 */
public abstract class ViewAnimationHost {
    public final Point position = new Point();

    /** Moves the view to position. */
    public abstract void updateLayout();

    public abstract void notifyAnimationUpdate(ValueAnimator animation);
}
