/*
 * Handles taps on a checked item's close control. An item claims a down only while it is checked
 * and the point lies within closeBounds. The tap that follows removes the item from the host
 * unless it is the host's only item. After a removal the host repaints and the listener gets
 * onItemSelected(false); when the item cannot be removed, the listener gets onBlankTap instead.
 */
package app.sticker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ItemTapListener extends GestureDetector.SimpleOnGestureListener {
    public final StickerView2 item;

    public ItemTapListener(StickerView2 view) {
        super();
        this.item = view;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        StickerView2 stickerView2 = this.item;
        return stickerView2.checked && StickerView2.containsPoint(stickerView2, motionEvent.getX(), motionEvent.getY(), this.item.closeBounds, this.item.handleMargin);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        StickerView2 target = this.item;
        StickerView view = target.hostView;
        boolean removed = false;
        // The last remaining item is never removed.
        if (view.items.size() > 1) {
            view.items.remove(target);
            removed = true;
        }
        if (removed) {
            this.item.hostView.postInvalidateOnAnimation();
            this.item.pendingMode.onItemSelected(false);
        } else {
            StickerView.StickerListener stickerListener = this.item.pendingMode;
            if (stickerListener != null) {
                stickerListener.onBlankTap();
            }
        }
        return true;
    }
}
