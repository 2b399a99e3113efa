package image.blank;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import app.floating.overlay.FloatOverlayManager;
import com.galnemex.screen.video.recorder.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The floating menu's screenshot item, on the device of {@link ScreenshotBlankCheckTest} (a process of its own, as the
 * app's start registers process-wide services once): the bubble that the app shows is tapped, then the menu's shot
 * item; with the consent granted the real frame is saved as the notification's button saves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenshotBlankCheckTest.DisplayFeed.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingMenuScreenshotTest {
  @Test
  public void floatingMenuScreenshotSavesRealFrame() throws Exception {
    ScreenshotBlankCheckTest device = new ScreenshotBlankCheckTest();
    device.startDevice();
    Bitmap frame = device.realFrame();
    device.tapBubble();
    assertTrue(FloatOverlayManager.overlayView.arcMenu.isAttachedToWindow());
    assertTrue(FloatOverlayManager.overlayView.arcMenu.findViewById(R.id.float_menu_shot).performClick());
    device.pump(500);
    device.answerConsent();
    device.assertSaved(frame);
  }
}
