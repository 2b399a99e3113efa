/*
 * Turns touch gestures on an image edit view into pan, pinch-zoom and fling changes to the image's
 * matrix. Callbacks from TouchGestureHandler change suppMatrix, which holds the user's transform.
 * fixTranslation then shifts suppMatrix so the image is centred or shows no gap at the view edges.
 * applyMatrix writes baseMatrix followed by suppMatrix into the view's imageMatrix and notifies
 * the listener. Flings and the snap back to minScale run as Runnables posted to the view once per
 * animation frame. Several getters return shared objects, so each call overwrites the previous
 * result.
 */
package app.photoedit.save;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import app.gesture.touch.MatrixChangeListener;
import app.gesture.touch.TouchGestureHandler;
import app.gesture.touch.TransformListener;
import app.util.AppUtils;

import com.bravolia.module.photoedit.widget.ImageEditView;

public class ImageZoomListener implements View.OnTouchListener, TransformListener {
    public final ImageEditView imageView;
    public final TouchGestureHandler gestureDetector;
    public FlingRunnable flingRunnable;
    /**
     * Length in milliseconds of the zoom-back animation run by ZoomAnimator.
     */
    public int animationDuration = 200;
    /**
     * Zoom limits on getScale(). onScale stops enlarging at maxScale and stops shrinking at
     * minScale. Releasing the touch below minScale animates the scale back up to it.
     */
    public float maxScale = 4.0f;
    public float minScale = 1.0f;
    /**
     * When false, a drag always stops the parent from intercepting touches, even when the image
     * sits at an edge.
     */
    public boolean allowParentIntercept = true;
    public boolean isDragging = false;
    // Horizontal edge the image rests on: 0 left, 1 right, 2 both, -1 none
    public int scrollEdge = 2;
    /**
     * When false, onTouch returns false at once, so gestures are neither tracked nor handled.
     */
    public boolean touchEnabled = true;

    /**
     * Shapes ZoomAnimator's progress. ZoomAnimator keeps reposting until this returns 1.
     */
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Called after each real change to the view's image matrix; may be null.
     */
    public MatrixChangeListener listener;

    /**
     * First part of the display transform; getDisplayMatrix applies it before suppMatrix.
     */
    public final Matrix baseMatrix = new Matrix();

    /**
     * Result object of getDisplayMatrix, overwritten on every call.
     */
    public final Matrix drawMatrix = new Matrix();

    /**
     * The user's pan and zoom, changed by drag, fling and scale, and read by getScale.
     */
    public final Matrix suppMatrix = new Matrix();

    /**
     * Shared result of getDisplayRectForMatrix; copy it if it must survive another call.
     */
    public final RectF displayRectF = new RectF();

    public final RectF viewRectF = new RectF();

    /**
     * Scratch array that getScale fills from suppMatrix.
     */
    public final float[] matrixValues = new float[9];

    /**
     * Drives a fling frame by frame. The scroller moves a scroll position equal to the negated
     * image offset, so the image is translated by last minus current. For example, moving from
     * lastX 100 to currX 130 shifts the image 30 px left.
     */
    public class FlingRunnable implements Runnable {
        public final OverScroller scroller;
        public int lastX;
        public int lastY;

        public FlingRunnable(Context context) {
            this.scroller = new OverScroller(context);
        }

        @Override
        public void run() {
            // The runnable stops reposting once the scroller finishes. A scroller on which fling
            // was never called counts as finished from the start, so the first run does nothing.
            if (!this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
                int currX = this.scroller.getCurrX();
                int currY = this.scroller.getCurrY();
                int dx = this.lastX - currX;
                int dy = this.lastY - currY;
                ImageZoomListener.this.suppMatrix.postTranslate(dx, dy);
                ImageZoomListener.this.applyMatrix(ImageZoomListener.this.getDisplayMatrix());
                this.lastX = currX;
                this.lastY = currY;
                ViewCompat.postOnAnimation(ImageZoomListener.this.imageView, this);
            }
        }
    }

    /**
     * Animates the scale from startScale to targetScale around a fixed focus point, timed by
     * wall-clock time since construction.
     */
    public class ZoomAnimator implements Runnable {
        public final float focusX;
        public final float focusY;
        public final float targetScale;
        public final long startTime = System.currentTimeMillis();
        public final float startScale;

        public ZoomAnimator(float startScale, float targetScale, float focusX, float focusY) {
            this.focusX = focusX;
            this.focusY = focusY;
            this.startScale = startScale;
            this.targetScale = targetScale;
        }

        @Override
        public void run() {
            // Progress is elapsed time divided by animationDuration, capped at 1. For example, 100
            // ms into a 200 ms animation gives 0.5.
            float min = Math.min(1.0f, (((float) (System.currentTimeMillis() - this.startTime)) * 1.0f) / ImageZoomListener.this.animationDuration);
            float interpolation = ImageZoomListener.this.interpolator.getInterpolation(min);
            float start = this.startScale;
            // onScale expects a factor relative to the current scale, so the absolute scale from
            // AppUtils.scaleAndOffset is divided by getScale(). onScale's limits still decide
            // whether each step is applied.
            ImageZoomListener.this.onScale((AppUtils.scaleAndOffset(this.targetScale, start, interpolation, start) / ImageZoomListener.this.getScale()), this.focusX, this.focusY);
            if (interpolation < 1.0f) {
                ViewCompat.postOnAnimation(ImageZoomListener.this.imageView, this);
            }
        }
    }

    /**
     * Constructing this object installs it as the view's touch listener and as the transform
     * listener of a new TouchGestureHandler, so no separate registration is needed.
     */
    public ImageZoomListener(ImageEditView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        this.gestureDetector = new TouchGestureHandler(imageView.getContext(), this);
    }

    /**
     * Shifts suppMatrix only; the caller must still call applyMatrix. Each axis is handled on its
     * own: an image no larger than the view is centred, and a larger one is pulled back so no gap
     * shows. For example, with view height 1000 and image top 100, height 600: deltaY = (0 + 500)
     * - (100 + 300) = 100, giving 200..800. Returns false and changes nothing when the view has no
     * display rect.
     */
    public final boolean fixTranslation() {
        RectF rect = getDisplayRectForMatrix(getDisplayMatrix());
        RectF viewRect = getViewRect(this.imageView);
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        int rectHeight = Math.round(height);
        int rectWidth = Math.round(width);
        int viewHeight = Math.round(viewRect.height());
        int viewWidth = Math.round(viewRect.width());
        float deltaX = 0.0f;
        float deltaY = 0.0f;
        if (rectHeight <= viewHeight) {
            deltaY = (viewRect.top + (viewHeight / 2)) - (rect.top + (rectHeight / 2));
        } else if (rect.top > viewRect.top) {
            deltaY = viewRect.top - rect.top;
        } else if (rect.bottom < viewRect.bottom) {
            deltaY = viewRect.bottom - rect.bottom;
        }
        // The horizontal pass also records scrollEdge for onDrag. It is 2 when the image fits, and
        // 0 or 1 when the image was pulled flush to the left or right edge.
        if (rectWidth <= viewWidth) {
            deltaX = (viewRect.left + (viewWidth / 2)) - (rect.left + (rectWidth / 2));
            this.scrollEdge = 2;
        } else if (rect.left > viewRect.left) {
            deltaX = viewRect.left - rect.left;
            this.scrollEdge = 0;
        } else if (rect.right < viewRect.right) {
            deltaX = viewRect.right - rect.right;
            this.scrollEdge = 1;
        } else {
            this.scrollEdge = -1;
        }
        this.suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /**
     * Clamps suppMatrix first, without pushing it to the view, then maps the view's display rect
     * through the corrected matrix. Returns null when the view has no display rect.
     */
    public RectF getDisplayRect() {
        fixTranslation();
        return getDisplayRectForMatrix(getDisplayMatrix());
    }

    /**
     * Scale magnitude sqrt(a^2 + b^2) from suppMatrix's scale-x and skew-y entries, so the value
     * stays right if the matrix holds rotation. For example, a plain 2x zoom gives sqrt(4 + 0) =
     * 2.
     */
    public float getScale() {
        this.suppMatrix.getValues(this.matrixValues);
        float scaleX = (float) Math.pow(this.matrixValues[0], 2.0d);
        this.suppMatrix.getValues(this.matrixValues);
        return (float) Math.sqrt(scaleX + (float) Math.pow(this.matrixValues[3], 2.0d));
    }

    @Override // app.gesture.touch.TransformListener
    public void onDrag(float dx, float dy) {
        // Drags are ignored while a pinch is in progress, so scaling alone changes the matrix.
        if (!this.gestureDetector.isScaling()) {
            this.suppMatrix.postTranslate(dx, dy);
            if (fixTranslation()) {
                applyMatrix(getDisplayMatrix());
            }
            ViewParent parent = this.imageView.getParent();
            // The parent may take the gesture only when parent intercept is allowed, no drag is
            // flagged, and the image is at a horizontal edge in the direction of travel. For
            // example, scrollEdge 0 with dx 5 means a rightward pull past the left edge. Otherwise
            // the request made at touch-down stays in force.
            if (!this.allowParentIntercept || this.gestureDetector.isScaling() || this.isDragging) {
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            } else {
                int edge = this.scrollEdge;
                if (edge == 2 || ((edge == 0 && dx >= 1.0f) || (edge == 1 && dx <= -1.0f))) {
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
    }

    @Override // app.gesture.touch.TransformListener
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // A new scroller is made for each fling and kept in flingRunnable so the next touch-down
        // can stop it.
        FlingRunnable fling = new FlingRunnable(this.imageView.getContext());
        this.flingRunnable = fling;
        RectF viewRect = getViewRect(this.imageView);
        int flingVelocityX = (int) velocityX;
        int flingVelocityY = (int) velocityY;
        RectF displayRect = getDisplayRect();
        if (displayRect != null && viewRect != null) {
            int displayWidth = Math.round(displayRect.width());
            int displayHeight = Math.round(displayRect.height());
            int viewWidth = Math.round(viewRect.width());
            int viewHeight = Math.round(viewRect.height());
            // Scroll positions are the negated image offsets. When the image is larger than the
            // view, the bounds span the overhang; otherwise both bounds equal the current
            // position, which locks that axis. For example, display 2000 wide, view 1000, left
            // -300 gives scrollX 300 and range 0..1000.
            int scrollX = Math.round(-displayRect.left);
            int minX;
            int maxX;
            if (viewWidth < displayWidth) {
                minX = -Math.round(viewRect.left);
                maxX = Math.round(displayWidth - viewWidth - viewRect.left);
            } else {
                maxX = scrollX;
                minX = maxX;
            }
            int scrollY = Math.round(-displayRect.top);
            int minY;
            int maxY;
            if (viewHeight < displayHeight) {
                minY = -Math.round(viewRect.top);
                maxY = Math.round(displayHeight - viewHeight - viewRect.top);
            } else {
                minY = scrollY;
                maxY = minY;
            }
            // Seeds lastX and lastY so the first frame's delta is measured from the current
            // position.
            fling.lastX = scrollX;
            fling.lastY = scrollY;
            if (scrollX != maxX || scrollY != maxY) {
                fling.scroller.fling(scrollX, scrollY, flingVelocityX, flingVelocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }
        // Posted even when no fling was started; the runnable then ends on its first run.
        this.imageView.post(this.flingRunnable);
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ViewParent parent = view.getParent();
        if (!this.touchEnabled) {
            return false;
        }
        boolean handled;
        boolean zoomStarted = false;
        // Raw action codes: 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL.
        int action = motionEvent.getAction();
        if (action != 0) {
            // Releasing below minScale starts an animated zoom back to minScale around the image
            // centre.
            if ((action == 1 || action == 3) && getScale() < this.minScale) {
                RectF displayRect = getDisplayRect();
                if (displayRect != null) {
                    ZoomAnimator zoomAnimator = new ZoomAnimator(getScale(), this.minScale, displayRect.centerX(), displayRect.centerY());
                    view.post(zoomAnimator);
                    zoomStarted = true;
                }
            }
        } else {
            // On touch-down the parent is stopped from intercepting until onDrag decides
            // otherwise. Any running fling is halted so the new gesture starts from a still image.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            FlingRunnable fling = this.flingRunnable;
            if (fling != null) {
                fling.scroller.forceFinished(true);
                this.flingRunnable = null;
            }
        }
        TouchGestureHandler gestureHandler = this.gestureDetector;
        if (gestureHandler != null) {
            boolean wasScaling = gestureHandler.isScaling();
            boolean wasDragging = this.gestureDetector.isDragging;
            try {
                // The scale detector sees each event before the drag handler. An
                // IllegalArgumentException from either is swallowed, and the event is still
                // reported as handled.
                this.gestureDetector.scaleDetector.onTouchEvent(motionEvent);
                this.gestureDetector.onTouchEvent(motionEvent);
            } catch (IllegalArgumentException ignored) {
            }
            // Set when no scale or drag was in progress before or after this event
            this.isDragging = !wasScaling && !this.gestureDetector.isScaling() && !wasDragging && !this.gestureDetector.isDragging;
            handled = true;
        } else {
            handled = zoomStarted;
        }
        return handled;
    }

    @Override // app.gesture.touch.TransformListener
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Zooms in only while below maxScale and out only while above minScale. A single step can
        // still overshoot: for example, scale 3.9 times 1.1 gives 4.29.
        if ((getScale() < this.maxScale || scaleFactor < 1.0f) && (getScale() > this.minScale || scaleFactor > 1.0f)) {
            this.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            // Translation is corrected after scaling, so zooming out re-centres the image or
            // closes gaps at its edges.
            if (fixTranslation()) {
                applyMatrix(getDisplayMatrix());
            }
        }
    }

    public final RectF getDisplayRectForMatrix(Matrix matrix) {
        Rect rect = this.imageView.getDisplayRect();
        if (rect == null) {
            return null;
        }
        this.displayRectF.set(rect);
        matrix.mapRect(this.displayRectF);
        return this.displayRectF;
    }

    /**
     * Recomputes the shared drawMatrix as baseMatrix followed by suppMatrix.
     */
    public final Matrix getDisplayMatrix() {
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.suppMatrix);
        return this.drawMatrix;
    }

    /**
     * Content area inside the padding, placed at 0,0, so left and top are always 0.
     */
    public final RectF getViewRect(ImageEditView imageView) {
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        this.viewRectF.set(0.0f, 0.0f, (float) width, (float) height);
        return this.viewRectF;
    }

    /**
     * An identity matrix counts as null. The view's imageMatrix is rewritten and invalidated only
     * when the new value differs; set(null) resets it to identity. Only on a change does the
     * listener receive the passed matrix, suppMatrix and the mapped display rect.
     */
    public final void applyMatrix(Matrix matrix) {
        Matrix newMatrix;
        ImageEditView imageView = this.imageView;
        boolean changed = true;
        if (matrix == null || !matrix.isIdentity()) {
            newMatrix = matrix;
        } else {
            newMatrix = null;
        }
        if ((newMatrix != null || imageView.imageMatrix.isIdentity()) && (newMatrix == null || imageView.imageMatrix.equals(newMatrix))) {
            changed = false;
        } else {
            imageView.imageMatrix.set(newMatrix);
            imageView.invalidate();
        }
        if (changed) {
            MatrixChangeListener matrixListener = this.listener;
            if (matrixListener != null) {
                matrixListener.onMatrixChanged(matrix, this.suppMatrix, getDisplayRectForMatrix(matrix));
            }
        }
    }
}
