/*
 * Handles gestures aimed at one sticker item's body: dragging moves the item, and tapping selects
 * it or, when it is already checked, reports a click. Both paths select an unchecked item through
 * the host's bringToFront before calling onItemSelected(true) on the item's listener. bringToFront
 * checks that item, unchecks the others and moves it to the end of the list.
 */
package app.sticker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final StickerView2 item;

    public ItemGestureListener(StickerView2 view) {
        super();
        this.item = view;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        StickerView2 target = this.item;
        // The item claims the down only if the point passes containsPoint against its corner
        // points with handleMargin. This result is what the detector reports for the down event.
        return StickerView2.containsPoint(target, motionEvent.getX(), motionEvent.getY(), target.cornerPoints, target.handleMargin);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        StickerView2 current = this.item;
        if (!current.checked) {
            current.hostView.bringToFront(current);
            this.item.pendingMode.onItemSelected(true);
        }
        StickerView2 target = this.item;
        // Scroll distances are the previous position minus the current one, so they are negated to
        // move the item with the finger.
        float dx = -distanceX;
        float dy = -distanceY;
        target.transformMatrix.postTranslate(dx, dy);
        // recenterTransform is called after each translation so the item's derived geometry
        // follows the updated transformMatrix.
        target.recenterTransform();
        this.item.hostView.postInvalidateOnAnimation();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        StickerView2 target = this.item;
        if (target.checked) {
            StickerView.StickerListener stickerListener = target.pendingMode;
            if (stickerListener != null) {
                stickerListener.onItemClicked(target);
            }
        } else {
            target.hostView.bringToFront(target);
            this.item.pendingMode.onItemSelected(true);
        }
        return true;
    }
}
