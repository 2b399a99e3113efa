/*
 * Drag handler that changes a text sticker's width from its lens handle. onDown accepts a touch
 * inside lensBounds only for a checked sticker whose shape is shadowed, and stores that touch in
 * pivotX and pivotY. onScroll maps the pivot and the current point through tempMatrix, so the drag
 * direction is judged along the sticker's unrotated x axis. It then either lays the text out again
 * at a new fixed width or applies an inset.
 */
package app.sticker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.style.StyleSpec;

public class SaveImageJob extends GestureDetector.SimpleOnGestureListener {
    public final StickerView2 view;

    public SaveImageJob(StickerView2 stickerView2) {
        view = stickerView2;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        StickerView2 v = view;
        if (!v.checked) {
            return false;
        }
        if (v.shapeState == null || !v.shapeState.shape.isShadowed()) {
            return false;
        }
        boolean contains = StickerView2.containsPoint(view, motionEvent.getX(), motionEvent.getY(), view.lensBounds, 0f);
        if (contains) {
            view.pivotX = motionEvent.getX();
            view.pivotY = motionEvent.getY();
        }
        return contains;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        StickerView2 v = view;
        float f3 = v.pivotX;
        float pivotY = v.pivotY;
        float[] fArr = v.mappedPoint;
        fArr[0] = f3;
        fArr[1] = pivotY;
        v.tempMatrix.mapPoints(fArr);
        // mappedPoint is reused: the mapped pivot's x is saved in startX before the array is
        // overwritten with the current point.
        float[] fArr2 = view.mappedPoint;
        float startX = fArr2[0];
        fArr2[0] = motionEvent2.getX();
        view.mappedPoint[1] = motionEvent2.getY();
        view.tempMatrix.mapPoints(view.mappedPoint);
        StickerView2 v2 = view;
        int direction = v2.mappedPoint[0] - startX < 0.0f ? -1 : 1;
        // The step is the length of this event's scroll distance (f, f2), signed by direction; a
        // scroll of 3 by 4 pixels to the left gives -5.
        int width = Math.round(v2.computeLength(f, f2)) * direction;
        int lineCount = view.shapeState.layout.getLineCount();
        StickerView2 v3 = view;
        if (direction < 0 || lineCount > 1) {
            int width2 = v3.shapeState.getWidth() + width;
            StyleSpec.Attributes styleAttributes = v3.textStyle.attributes;
            // The new width must exceed limitValue when limitMode is 2; otherwise the floor is -1,
            // so any non-negative width passes.
            if (width2 > (styleAttributes.limitMode == 2 ? styleAttributes.limitValue : -1)) {
                StickerView2 v4 = view;
                v4.fixedWidth = width2;
                StickerView2 v5 = view;
                // The pivot moves only on an accepted step, so the next direction is measured from
                // this point.
                v5.pivotX = motionEvent2.getX();
                view.pivotY = motionEvent2.getY();
                view.relayout(false);
            }
        } else if (lineCount == 1) {
            // A single-line sticker dragged to the right gets an inset from the total drag length
            // since the gesture's first event, not from this event's step.
            v3.applyInset(v3.computeLength(motionEvent2.getX() - motionEvent.getX(), motionEvent2.getY() - motionEvent.getY()));
            v3.hostView.postInvalidateOnAnimation();
        }
        return true;
    }
}
