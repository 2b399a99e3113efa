/*
 * Animator listener bound to a smile view. Start and end only pass through to the base adapter,
 * while each repeat checks the view.
 */
package app.loading.smile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bravolia.module.kernel.widget.loading.LVCircularSmile;

import java.util.Objects;

public class SmileAnimatorAdapter extends AnimatorListenerAdapter {
  public final BaseSmileView smileView;

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    super.onAnimationRepeat(animation);
    // A null view throws NullPointerException, and any BaseSmileView that is not an
    // LVCircularSmile throws ClassCastException.
    Objects.requireNonNull((LVCircularSmile) this.smileView);
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
  }

  public SmileAnimatorAdapter(BaseSmileView smileView) {
    this.smileView = smileView;
  }
}
