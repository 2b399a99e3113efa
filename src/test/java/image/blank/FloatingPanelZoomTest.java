/*
 * Starts the app on the simulated device of ScreenshotBlankCheckTest and opens the camera panel
 * through the bubble's arc menu. It then drags from the centre of the panel's zoom view and checks
 * that the panel grows wider while its window's x and y stay unchanged.
 */
package image.blank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import app.floating.overlay.FloatOverlayManager;
import com.galnemex.screen.video.recorder.R;
import e.e.a.b.bubbleanim.FloatingPanelLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The camera panel of the floating menu, in a class of its own as the app's start registers process-wide services
 * once: a drag on the panel's zoom view, which does not take the press, resizes the panel and leaves its window in
 * place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenshotBlankCheckTest.DisplayFeed.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingPanelZoomTest {
  @Test
  public void dragOnZoomViewResizesPanel() throws Exception {
    ScreenshotBlankCheckTest device = new ScreenshotBlankCheckTest();
    device.startDevice();
    device.tapBubble();
    assertTrue(FloatOverlayManager.overlayView.arcMenu.findViewById(R.id.float_menu_camera).performClick());
    device.pump(500);
    FloatingPanelLayout panel = FloatOverlayManager.overlayView.floatingPanel;
    WindowManager.LayoutParams window = (WindowManager.LayoutParams) panel.getLayoutParams();
    // The window position and the starting width are saved before the drag so they can be compared
    // afterwards.
    int x = window.x, y = window.y, width = panel.options.root.getWidth();
    View zoom = panel.options.zoomView;
    int[] at = new int[2];
    zoom.getLocationOnScreen(at);
    // The press lands at the zoom view's centre, taken from its on-screen position: a view at
    // (100, 200) sized 60x40 gives (130, 220).
    float cx = at[0] + zoom.getWidth() / 2f, cy = at[1] + zoom.getHeight() / 2f;
    long press = SystemClock.uptimeMillis();
    panel.dispatchTouchEvent(MotionEvent.obtain(press, press, MotionEvent.ACTION_DOWN, cx, cy, 0));
    // Three moves of 20 px on each axis carry the pointer 60 px right and down, which matches the
    // up event.
    for (int i = 1; i <= 3; i++) {
      panel.dispatchTouchEvent(MotionEvent.obtain(press, press, MotionEvent.ACTION_MOVE, cx + 20 * i, cy + 20 * i, 0));
    }
    panel.dispatchTouchEvent(MotionEvent.obtain(press, press, MotionEvent.ACTION_UP, cx + 60, cy + 60, 0));
    device.pump(200);
    int resized = panel.options.root.getLayoutParams().width;
    // Only the width of the panel's root layout is checked to have grown; its height is not
    // asserted.
    assertTrue("panel width " + resized + ", was " + width, resized > width);
    assertEquals(x, window.x);
    assertEquals(y, window.y);
  }
}
