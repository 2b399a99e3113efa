/*
 * Callback told of a scale on an image view around a focus point.
 */
package app.gesture.touch;

import android.widget.ImageView;

public interface ImageScaleListener {
  public void onScale(ImageView view,float focusX, float focusY);
}
