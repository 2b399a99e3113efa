/*
 * Callback receiving a fling's two motion events and its per-axis velocities.
 */
package app.gesture.touch;

import android.view.MotionEvent;

public interface FlingListener {
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
