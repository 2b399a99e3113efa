/*
 * Receives the host view's gestures that no item claimed: it drags the checked item or unchecks
 * every item.
 */
package app.sticker;

import android.view.GestureDetector;
import android.view.MotionEvent;

// Drags the selected item; a tap on empty space clears the selection.
public class SelectionGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final StickerView view;

    public SelectionGestureListener(StickerView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Always claims the down so the detector goes on to report scrolls and taps for this
        // gesture.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        StickerView2 item;
        StickerView stickerView = view;
        // Distances are the previous position minus the current one, so negating them follows the
        // finger. With no checked item the scroll is consumed and nothing moves.
        float dx = -distanceX;
        float dy = -distanceY;
        item = stickerView.getSelectItem();
        if (item != null) {
            item.transformMatrix.postTranslate(dx, dy);
            item.recenterTransform();
            item.hostView.postInvalidateOnAnimation();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        for (StickerView2 item : view.items) {
            item.setChecked(false);
        }
        return true;
    }
}
