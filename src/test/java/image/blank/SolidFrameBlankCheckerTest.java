package image.blank;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import app.service.ServiceLocator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The registered BlankChecker: one colour all over is blank whatever the colour; one other pixel anywhere is not. */
@RunWith(RobolectricTestRunner.class)
public class SolidFrameBlankCheckerTest {
  @Test
  public void anySingleColourIsBlankAndOneOtherPixelMakesARealFrame() {
    BlankChecker checker = ServiceLocator.get(BlankChecker.class);
    Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    for (int colour : new int[] {Color.TRANSPARENT, Color.BLACK, Color.WHITE}) {
      frame.eraseColor(colour);
      assertFalse(Integer.toHexString(colour), checker.isNotBlank(frame));
    }
    // the last pixel alone differs
    frame.setPixel(63, 47, Color.BLACK);
    assertTrue(checker.isNotBlank(frame));
  }
}
