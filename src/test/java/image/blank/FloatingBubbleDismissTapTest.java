package image.blank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.floating.overlay.FloatOverlayManager;
import app.ui.anim.FloatingItemView;
import app.ui.anim.FloatingView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bubble of {@link FloatingMenuScreenshotTest}, in a class of its own as the app's start registers process-wide
 * services once: a quick tap while the dismiss of a drag runs lets the dismiss finish, so the trash view hides and the
 * bubble can be dragged again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenshotBlankCheckTest.DisplayFeed.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingBubbleDismissTapTest {
  @Test
  public void quickTapWhileDragEndsLetsDismissFinish() throws Exception {
    new ScreenshotBlankCheckTest().startDevice();
    FloatingItemView bubble = (FloatingItemView) FloatOverlayManager.overlayView.bubbleView.getParent();
    FloatingView trash = FloatOverlayManager.overlayView.menuView.trashView;
    long down = SystemClock.uptimeMillis();
    bubble.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
    bubble.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 20, 150, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    bubble.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, 150, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    // the dismiss runs (200 ms): a quick tap on the bubble
    long tap = SystemClock.uptimeMillis();
    bubble.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 20, 20, 0));
    bubble.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_UP, 20, 20, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(View.INVISIBLE, trash.getVisibility());
    assertTrue(bubble.draggable);
  }
}
