/*
 * Gesture listener for one StickerView2 that cycles the text shape through size pairs. onDown
 * claims a touch only for a checked sticker whose shape has a filled border, and only inside
 * repeatBounds widened by handleMargin. Each single tap then advances pendingOffset through
 * touchMode.points and applies the chosen pair to the shape state.
 */
package app.sticker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

public class Component extends GestureDetector.SimpleOnGestureListener {
    public final StickerView2 view;

    public Component(StickerView2 stickerView2) {
        view = stickerView2;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        if (!view.checked || view.shapeState == null) return false;
        return view.shapeState.shape.isFilledBorder() && StickerView2.containsPoint(view, motionEvent.getX(), motionEvent.getY(), view.repeatBounds, view.handleMargin);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        final StickerView2 v = view;
        List<String> list = v.touchMode.points;
        int i = v.pendingOffset;
        // Wraps to the first entry after the last: with three entries, offset 2 becomes 0 and
        // offset 0 becomes 1.
        if (i >= list.size() - 1) {
            v.pendingOffset = 0;
        } else {
            view.pendingOffset++;
        }
        String s = list.get(view.pendingOffset);
        // Each entry must be two integers joined by a comma, so "3,2" gives scaleX 3 and scaleY 2;
        // the list must not be empty.
        String[] strArrSplit = s.split(",");
        TextRenderer renderer = v.shapeState;
        int i2 = Integer.parseInt(strArrSplit[0]);
        int i3 = Integer.parseInt(strArrSplit[1]);
        renderer.scaleX = i2;
        renderer.scaleY = i3;
        view.recenterTransform();
        view.hostView.postInvalidateOnAnimation();
        return true;
    }
}
