package image.blank;

import android.graphics.Bitmap;

import app.common.service.BillingEventListener;

/**
 * Optional service that tells a real screenshot from a blank frame, such as the first black frame
 * of a fresh virtual display.
 */
public interface BlankChecker extends BillingEventListener {
    boolean isNotBlank(Bitmap bitmap);
}
