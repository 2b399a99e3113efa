/*
 * Callback told when an image view is tapped.
 */
package app.gesture.touch;

import android.widget.ImageView;

public interface ViewTapListener {
    public void onViewTap(ImageView view);
}
