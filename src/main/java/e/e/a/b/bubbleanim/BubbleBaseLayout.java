package e.e.a.b.bubbleanim;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Parent against which the overlay's layouts are inflated; it is never shown itself.
 */
public class BubbleBaseLayout extends FrameLayout {
    public BubbleBaseLayout(Context context) {
        super(context);
    }
}
