package app.ui.anim;

import android.animation.ValueAnimator;

public final class YOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final ViewAnimationHost host;

    public YOffsetListener(ViewAnimationHost host) {
        this.host = host;
    }

    /**
     * Notifies the occurrence of another frame of the animation.
     *
     * @param animationY The animation being updated.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animationY) {
        final ViewAnimationHost host = this.host;
        // The animator must yield Integer values, because a Float would throw ClassCastException
        // here. Only y changes, and layout updates before notifying.
        host.position.y = (int) animationY.getAnimatedValue();
        host.updateLayout();
        host.notifyAnimationUpdate(animationY);
    }
}
