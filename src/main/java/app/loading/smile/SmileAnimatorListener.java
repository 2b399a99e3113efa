/*
 * On each animator frame, stores the animated value in the LVCircularSmile, derives its angle and
 * past-half flag, then redraws it.
 */
package app.loading.smile;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

import com.bravolia.module.kernel.widget.loading.LVCircularSmile;

import java.util.Objects;

public final class SmileAnimatorListener implements AnimatorUpdateListener {
  public final BaseSmileView smileView;

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    BaseSmileView smileView = this.smileView;
    Objects.requireNonNull(smileView);
    LVCircularSmile smile = (LVCircularSmile)smileView;
    float v = (float) animator.getAnimatedValue();

    smile.animatedValue = v;
    // Below 0.5 the angle sweeps two full turns, so 0.25 gives 180. From 0.5 on, the angle holds
    // at 720 and pastHalf is set.
    if(v < 0.5) {
      smile.pastHalf = false;
      smile.angle = v * 720.0F;
    } else {
      smile.angle = 720.0F;
      smile.pastHalf = true;
    }
    smile.invalidate();
  }

  public SmileAnimatorListener(BaseSmileView smileView) {
    this.smileView = smileView;
  }
}
