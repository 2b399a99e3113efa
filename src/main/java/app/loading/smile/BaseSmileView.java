/*
 * Base view for the circular smile loading animation. It builds the white stroked paint, converts
 * dp to pixels and resets the animator. It only works when the instance is an LVCircularSmile,
 * because both the constructor and resetAnimation cast this to that class and write its fields.
 * resetAnimation zeroes the angle, animated value and past-half flag.
 */
package app.loading.smile;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bravolia.module.kernel.widget.loading.LVCircularSmile;

public abstract class BaseSmileView extends View {
  public ValueAnimator animator;

  public int dpToPx(float dp) {
    Context context = this.getContext();
    Resources res = context.getResources();

    // Adding 0.5 before the int cast rounds to the nearest pixel, so 2 dp at density 2.75 gives
    // 5.5 + 0.5, which is 6.
    return (int)(dp * res.getDisplayMetrics().density + 0.5F);
  }

  public void resetAnimation() {
    if (this.animator != null) {
      this.clearAnimation();
      this.animator.setRepeatCount(0);
      this.animator.cancel();
      this.animator.end();

      LVCircularSmile smile = (LVCircularSmile)this;
      smile.pastHalf     = false;
      smile.animatedValue = 0f;
      smile.angle = 0f;

      this.animator.setRepeatCount(0);
      this.animator.cancel();
      this.animator.end();
    }
  }

  public BaseSmileView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    LVCircularSmile smile = (LVCircularSmile)this;

    smile.paint = new Paint();
    smile.paint.setAntiAlias(true);
    smile.paint.setStyle(Paint.Style.STROKE);
    smile.paint.setColor(Color.WHITE);
    smile.paint.setStrokeWidth((float)smile.dpToPx(2.0F));
  }
}
