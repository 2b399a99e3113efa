/*
 * Keeps a crop window inside the image bounds handed over from outside. Nothing works until
 * setBounds gets a non-empty rectangle: that sets initialized and places the window, and drawing,
 * touch and resets return early before it. On ACTION_DOWN findHandle picks a handle into
 * touchHandle; each ACTION_MOVE feeds the pointer's delta to moveHandle, which clamps the window
 * to the bounds and, with a fixed ratio, fits it through keepRatio. onDraw reads cropWindow and
 * touchHandle on every invalidate.
 */
package com.bravolia.module.photocrop.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.photo.editor.graphics.model.CropShape;
import app.util2.DisplayUtils;

/**
 * The crop window over the image: dims what lies outside it, draws its border, corners and
 * guidelines, and lets the user move it or drag its edges and corners within the image bounds.
 * Both rectangles are in view coordinates.
 */
public class CropOverlayView extends View {
    /**
     * Handle codes are bit flags, so a corner is two sides or'd together: LEFT | TOP is 3, RIGHT |
     * BOTTOM is 12; CENTER stands alone and moves the whole window.
     */
    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int CENTER = 16;

    /**
     * Set once the first image bounds arrived and the window was placed in them.
     */
    public boolean initialized;
    public boolean fixAspectRatio;
    /**
     * A fixed ratio is width over height, aspectRatioX / aspectRatioY: 16 and 9 give about 1.78.
     */
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public CropShape cropShape = CropShape.RECTANGLE;
    public final RectF cropWindow = new RectF();
    public final RectF bounds = new RectF();
    public final Paint backgroundPaint = new Paint();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes computed once from dp: the smallest window side, the reach of a touch around an
     * edge, and the length of the corner marks.
     */
    public final float minSize = DisplayUtils.dpToPx(42f);
    public final float touchRadius = DisplayUtils.dpToPx(24f);
    public final float cornerLength = DisplayUtils.dpToPx(20f);
    /**
     * The handle of the current drag, NONE between drags; besides routing moves, a value other
     * than NONE shows ON_TOUCH guidelines.
     */
    public int touchHandle = NONE;
    /**
     * Pointer position at the previous event, so each move applies only the distance since then.
     */
    public float lastX;
    public float lastY;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0xAA000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayUtils.dpToPx(2f));
        borderPaint.setColor(0xAAFFFFFF);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(DisplayUtils.dpToPx(3f));
        cornerPaint.setColor(0xFFFFFFFF);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(DisplayUtils.dpToPx(1f));
        guidelinePaint.setColor(0xAAFFFFFF);
    }

    public void setAspectRatioX(int aspectRatioX) {
        this.aspectRatioX = aspectRatioX;
        // A new part while fixed re-centres the largest window; setting X then Y resets twice and
        // ends on X / Y.
        if (fixAspectRatio) {
            resetCropWindow();
        }
    }

    public void setAspectRatioY(int aspectRatioY) {
        this.aspectRatioY = aspectRatioY;
        if (fixAspectRatio) {
            resetCropWindow();
        }
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        // Only a real change resets, and switching the ratio off resets too, back to the whole
        // image.
        if (this.fixAspectRatio != fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            resetCropWindow();
        }
    }

    /**
     * The image's bounds in this view. The first bounds place the window; later ones keep it
     * inside them.
     */
    public void setBounds(RectF imageBounds) {
        bounds.set(imageBounds);
        // Empty bounds are still stored but leave the window and initialized as they were.
        if (bounds.isEmpty()) {
            return;
        }
        if (!initialized) {
            initialized = true;
            resetCropWindow();
        } else {
            // Sends the current window back through setCropWindow, which copies it before cutting
            // it to the new bounds or resetting it.
            setCropWindow(cropWindow);
        }
    }

    /**
     * Covers the whole image, or with a fixed ratio the largest window of that ratio, centred.
     */
    public void resetCropWindow() {
        if (!initialized || bounds.isEmpty()) {
            return;
        }
        cropWindow.set(bounds);
        // A ratio part of 0 or less skips the fit and leaves the whole bounds as the window.
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // Largest width the ratio allows both ways: bounds 400 x 300 at 16:9 give min(400,
            // 533) = 400 wide, 225 tall, 37.5 spare above and below.
            float width = Math.min(bounds.width(), bounds.height() * ratio);
            float height = width / ratio;
            cropWindow.set(bounds.centerX() - width / 2f, bounds.centerY() - height / 2f,
                    bounds.centerX() + width / 2f, bounds.centerY() + height / 2f);
        }
        invalidate();
    }

    /**
     * Takes window cut to the image bounds. A window outside them, or off the fixed ratio, resets
     * the crop window instead.
     */
    public void setCropWindow(RectF window) {
        RectF rect = new RectF(window);
        // intersect both tests for overlap and cuts rect to the shared part; a window wholly
        // outside the bounds has nothing left.
        if (!rect.intersect(bounds)) {
            resetCropWindow();
            return;
        }
        // The tolerance applies to the width-to-height quotient: at 1:1 a window cut to 200 x 190
        // gives 1.053 and resets.
        if (fixAspectRatio && Math.abs(rect.width() / rect.height() - (float) aspectRatioX / aspectRatioY) > 0.01f) {
            resetCropWindow();
            return;
        }
        cropWindow.set(rect);
        invalidate();
    }

    /**
     * Called when the window changed, inProgress while a drag goes on.
     */
    public void notifyCropWindowChanged(boolean inProgress) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized) {
            return;
        }
        RectF w = cropWindow;
        int width = getWidth();
        int height = getHeight();
        // Four strips dim the outside: top and bottom span the full width, the sides only the
        // window's height, so nothing is darkened twice.
        canvas.drawRect(0, 0, width, w.top, backgroundPaint);
        canvas.drawRect(0, w.bottom, width, height, backgroundPaint);
        canvas.drawRect(0, w.top, w.left, w.bottom, backgroundPaint);
        canvas.drawRect(w.right, w.top, width, w.bottom, backgroundPaint);
        if (guidelines == CropImageView.Guidelines.ON
                || (guidelines == CropImageView.Guidelines.ON_TOUCH && touchHandle != NONE)) {
            float thirdX = w.width() / 3f;
            float thirdY = w.height() / 3f;
            canvas.drawLine(w.left + thirdX, w.top, w.left + thirdX, w.bottom, guidelinePaint);
            canvas.drawLine(w.right - thirdX, w.top, w.right - thirdX, w.bottom, guidelinePaint);
            canvas.drawLine(w.left, w.top + thirdY, w.right, w.top + thirdY, guidelinePaint);
            canvas.drawLine(w.left, w.bottom - thirdY, w.right, w.bottom - thirdY, guidelinePaint);
        }
        canvas.drawRect(w, borderPaint);
        // Corner marks are capped at half the shorter side so the two marks on an edge never
        // cross: a 30 px tall window limits them to 15 px.
        float c = Math.min(cornerLength, Math.min(w.width(), w.height()) / 2f);
        canvas.drawLine(w.left, w.top, w.left + c, w.top, cornerPaint);
        canvas.drawLine(w.left, w.top, w.left, w.top + c, cornerPaint);
        canvas.drawLine(w.right, w.top, w.right - c, w.top, cornerPaint);
        canvas.drawLine(w.right, w.top, w.right, w.top + c, cornerPaint);
        canvas.drawLine(w.left, w.bottom, w.left + c, w.bottom, cornerPaint);
        canvas.drawLine(w.left, w.bottom, w.left, w.bottom - c, cornerPaint);
        canvas.drawLine(w.right, w.bottom, w.right - c, w.bottom, cornerPaint);
        canvas.drawLine(w.right, w.bottom, w.right, w.bottom - c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!initialized || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchHandle = findHandle(x, y);
                if (touchHandle == NONE) {
                    // A down away from every handle is not consumed, so the rest of that gesture
                    // is not delivered here.
                    return false;
                }
                lastX = x;
                lastY = y;
                // Stops ancestors, such as a scrolling parent, from taking over the gesture while
                // the window is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchHandle == NONE) {
                    return false;
                }
                // Deltas rather than positions, so grabbing near an edge moves it by the finger's
                // travel instead of snapping it under the finger.
                moveHandle(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                notifyCropWindowChanged(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchHandle == NONE) {
                    return false;
                }
                // Clearing the handle before the redraw hides ON_TOUCH guidelines again.
                touchHandle = NONE;
                notifyCropWindowChanged(false);
                return true;
            default:
                return touchHandle != NONE;
        }
    }

    /**
     * Corners first, then edges, then the inside of the window, which moves it whole.
     */
    private int findHandle(float x, float y) {
        RectF w = cropWindow;
        boolean nearLeft = Math.abs(x - w.left) <= touchRadius;
        boolean nearRight = Math.abs(x - w.right) <= touchRadius;
        boolean nearTop = Math.abs(y - w.top) <= touchRadius;
        boolean nearBottom = Math.abs(y - w.bottom) <= touchRadius;
        boolean withinX = x >= w.left - touchRadius && x <= w.right + touchRadius;
        boolean withinY = y >= w.top - touchRadius && y <= w.bottom + touchRadius;
        if (!withinX || !withinY) {
            return NONE;
        }
        int handle = NONE;
        // The else branches make left win over right, and top over bottom, when a narrow window
        // puts both within reach. With window (100, 100, 300, 300) and radius 24 px: (110, 295)
        // gives LEFT | BOTTOM = 9, (200, 120) gives TOP, (200, 200) gives CENTER.
        if (nearLeft) {
            handle |= LEFT;
        } else if (nearRight) {
            handle |= RIGHT;
        }
        if (nearTop) {
            handle |= TOP;
        } else if (nearBottom) {
            handle |= BOTTOM;
        }
        // Any point in the widened box but outside the window lies within touchRadius of some
        // edge, so only interior points reach CENTER.
        if (handle == NONE && w.contains(x, y)) {
            handle = CENTER;
        }
        return handle;
    }

    private void moveHandle(float dx, float dy) {
        RectF rect = new RectF(cropWindow);
        if (touchHandle == CENTER) {
            rect.offset(dx, dy);
            // Pushes a moved window back inside at its own size: bounds (0, 0, 400, 300) and a
            // right edge moved to 450 shift it left by 50.
            rect.offset(Math.max(0f, bounds.left - rect.left) - Math.max(0f, rect.right - bounds.right),
                    Math.max(0f, bounds.top - rect.top) - Math.max(0f, rect.bottom - bounds.bottom));
        } else {
            if ((touchHandle & LEFT) != 0) {
                // Each edge stops at the bounds and at minSize from the opposite edge: right 300,
                // minSize 50 and a left dragged to 280 end at 250.
                rect.left = Math.max(bounds.left, Math.min(rect.left + dx, rect.right - minSize));
            }
            if ((touchHandle & RIGHT) != 0) {
                rect.right = Math.min(bounds.right, Math.max(rect.right + dx, rect.left + minSize));
            }
            if ((touchHandle & TOP) != 0) {
                rect.top = Math.max(bounds.top, Math.min(rect.top + dy, rect.bottom - minSize));
            }
            if ((touchHandle & BOTTOM) != 0) {
                rect.bottom = Math.min(bounds.bottom, Math.max(rect.bottom + dy, rect.top + minSize));
            }
            if (fixAspectRatio && !keepRatio(rect)) {
                // A drag the ratio cannot follow inside the bounds leaves the window as it was.
                return;
            }
        }
        cropWindow.set(rect);
        invalidate();
    }

    /**
     * Fits rect to the fixed ratio around the dragged handle; false when the result leaves the
     * bounds or gets too small.
     */
    private boolean keepRatio(RectF rect) {
        float ratio = (float) aspectRatioX / aspectRatioY;
        boolean horizontal = (touchHandle & (LEFT | RIGHT)) != 0;
        boolean vertical = (touchHandle & (TOP | BOTTOM)) != 0;
        if (horizontal) {
            float height = rect.width() / ratio;
            // A corner keeps the edge opposite the dragged one still: ratio 4:3 and width 200 give
            // height 150, and LEFT | TOP sets top to bottom - 150.
            if (vertical) {
                if ((touchHandle & TOP) != 0) {
                    rect.top = rect.bottom - height;
                } else {
                    rect.bottom = rect.top + height;
                }
            } else {
                // A lone left or right edge resizes the height around the vertical centre; a lone
                // top or bottom edge, below, sets the width around the horizontal centre.
                float centerY = rect.centerY();
                rect.top = centerY - height / 2f;
                rect.bottom = centerY + height / 2f;
            }
        } else {
            float width = rect.height() * ratio;
            float centerX = rect.centerX();
            rect.left = centerX - width / 2f;
            rect.right = centerX + width / 2f;
        }
        // Half a pixel of slack absorbs float rounding at the bounds; the size test stops a fit
        // from shrinking below minSize.
        return rect.left >= bounds.left - 0.5f && rect.top >= bounds.top - 0.5f
                && rect.right <= bounds.right + 0.5f && rect.bottom <= bounds.bottom + 0.5f
                && rect.width() >= minSize && rect.height() >= minSize;
    }
}
