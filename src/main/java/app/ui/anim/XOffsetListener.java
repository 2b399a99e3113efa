package app.ui.anim;

import android.animation.ValueAnimator;

public final class XOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final ViewAnimationHost host;

    public XOffsetListener(ViewAnimationHost host) {
        this.host = host;
    }

    /**
     * Notifies the occurrence of another frame of the animation.
     *
     * @param animationX The animation being updated.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animationX) {
        final ViewAnimationHost host = this.host;
        // The animator must yield Integer values, because a Float would throw ClassCastException
        // here. Only x changes, and layout updates before notifying.
        host.position.x = (int) animationX.getAnimatedValue();
        host.updateLayout();
        host.notifyAnimationUpdate(animationX);
    }
}
