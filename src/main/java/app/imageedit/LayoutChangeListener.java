/*
 * Waits for the edit view's first layout, then asks the activity's view model to load the
 * activity's image Uri at the view's measured width and height.
 */
package app.imageedit;

import android.view.View;

import app.image.model.UriSize;
import com.bravolia.module.photoedit.ImageEditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ImageEditActivity $activity;

    public LayoutChangeListener(ImageEditActivity activity) {
        this.$activity = activity;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(v, "view");
        // The listener removes itself first, so the load runs only once and not again on later
        // relayouts.
        v.removeOnLayoutChangeListener(this);
        this.$activity.getViewModel().loadImage(new UriSize(ImageEditActivity.getImageUri(this.$activity, this.$activity.getIntent()), v.getWidth(), v.getHeight()));
    }
}
