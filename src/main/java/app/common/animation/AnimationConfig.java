/*
 * Abstract animation settings: an AnimatorSet, a 1000 ms duration, no repeats, and repeat mode 1,
 * which is ValueAnimator.RESTART.
 */
package app.common.animation;

import android.animation.AnimatorSet;

public abstract class AnimationConfig {
    public AnimatorSet animatorSet = new AnimatorSet();
    public long duration = 1000L;
    public int repeatCount = 0;
    public int repeatMode = 1;
}
