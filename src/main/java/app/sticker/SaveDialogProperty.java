/*
 * Drag handler for the rotate-and-scale handle of a StickerView2. For a checked sticker touched
 * inside scaleBounds, onDown stores the touch's distance and angle from the center of cornerPoints
 * as baselines in translateY and translateX. onScroll compares each new point with those baselines
 * and rotates and scales transformMatrix about that center. It also keeps scratchMatrix and its
 * inverse, tempMatrix, in step with the rotation.
 */
package app.sticker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.photo.editor.graphics.util.BitmapUtils;

public class SaveDialogProperty extends GestureDetector.SimpleOnGestureListener {
    public final StickerView2 view;

    public SaveDialogProperty(StickerView2 stickerView2) {
        view = stickerView2;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        StickerView2 v = view;
        if (!v.checked) {
            return false;
        }
        boolean contains = StickerView2.containsPoint(v, motionEvent.getX(), motionEvent.getY(), view.scaleBounds, 0f);
        if (contains) {
            float x = motionEvent.getX() - BitmapUtils.centerX(view.cornerPoints);
            float y = motionEvent.getY() - BitmapUtils.centerY(view.cornerPoints);
            StickerView2 v2 = view;
            v2.translateY = v2.computeLength(x, y);
            StickerView2 v3 = view;
            v3.translateX = v3.computeAngle(x, y);
        }
        return contains;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        float centerX = motionEvent2.getX() - BitmapUtils.centerX(view.cornerPoints);
        float centerY = motionEvent2.getY() - BitmapUtils.centerY(view.cornerPoints);
        StickerView2 v = view;
        float fComputeAngle = v.computeAngle(centerX, centerY);
        // f3 is the angle turned since the baseline, and f4 is the resulting rotation modulo 90.
        float f3 = v.translateX - fComputeAngle;
        float f4 = (v.rotation + f3) % 90f;
        // Rotation sticks to a right angle while it stays within 5 degrees of one
        if (f3 > 0.0f) {
            // When a move is held back, translateX keeps its old value, so the next event measures
            // f3 from the same baseline; the turn resumes once the accumulated drag carries f4 out
            // of the held band.
            if (!(f4 > 0.0f && f4 <= 5.0f)) {
                // For example, rotation 87 and f3 1 give f4 88, so f3 becomes 2 and rotation
                // becomes 89.
                if (f4 < 90.0f && f4 > 85.0f) {
                    f3 = 90.0f - f4;
                }
                view.translateX = fComputeAngle;
                float f5 = v.rotation + f3;
                v.rotation = f5;
                // Normalises rotation into the range 0 to 360: -10 becomes 350, and 370 becomes
                // 10.
                if (f5 < 0.0f) {
                    v.rotation = (f5 % 360.0f) + 360.0f;
                } else {
                    v.rotation = f5 % 360.0f;
                }
                float fCenterX = BitmapUtils.centerX(v.cornerPoints);
                float fCenterY = BitmapUtils.centerY(v.cornerPoints);
                v.transformMatrix.postRotate(f3, fCenterX, fCenterY);
                v.scratchMatrix.postRotate(f3, fCenterX, fCenterY);
                // This handler changes scratchMatrix only by rotating it; SaveImageJob maps touch
                // points through the inverse in tempMatrix to read drags along the sticker's own
                // axis.
                v.scratchMatrix.invert(v.tempMatrix);
                v.recenterTransform();
            }
        } else if (!(f4 < 90.0f && f4 > 85.0f)) {
            if (f4 > 0.0f && f4 <= 5.0f) {
                f3 = -f4;
            }
            view.translateX = fComputeAngle;
            float f52 = v.rotation + f3;
            v.rotation = f52;
            if (f52 < 0.0f) {
                v.rotation = (f52 % 360.0f) + 360.0f;
            } else {
                v.rotation = f52 % 360.0f;
            }
            float fCenterX2 = BitmapUtils.centerX(v.cornerPoints);
            float fCenterY2 = BitmapUtils.centerY(v.cornerPoints);
            v.transformMatrix.postRotate(f3, fCenterX2, fCenterY2);
            v.scratchMatrix.postRotate(f3, fCenterX2, fCenterY2);
            v.scratchMatrix.invert(v.tempMatrix);
            v.recenterTransform();
        }
        StickerView2 v32 = view;
        float fComputeLength = v32.computeLength(centerX, centerY);
        // The ratio of the new distance to the baseline, minus one, is added to the current zoom:
        // baseline 100, distance 110 and zoomScale 1 give f6 1.1 and a post-scale factor f7 of
        // 1.1.
        float f6 = (fComputeLength / v32.translateY - 1f) + v32.zoomScale;
        // A zoom at or above lineScale, or at or below 0.5, is skipped, and translateY keeps its
        // old baseline, so later drags are measured from the last accepted distance.
        if (!(f6 >= v32.lineScale) && !(f6 <= 0.5f)) {
            float f7 = f6 / v32.zoomScale;
            v32.zoomScale = f6;
            v32.translateY = fComputeLength;
            v32.transformMatrix.postScale(f7, f7, BitmapUtils.centerX(v32.cornerPoints), BitmapUtils.centerY(v32.cornerPoints));
            v32.recenterTransform();
        }
        view.hostView.postInvalidateOnAnimation();
        return true;
    }
}
