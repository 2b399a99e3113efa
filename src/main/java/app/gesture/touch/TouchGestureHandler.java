/*
 * Turns touch input into scale, drag and fling callbacks on a TransformListener. The scale
 * detector's callback forwards each valid pinch factor and focus point to the listener.
 * onTouchEvent tracks one active pointer and reports drags once movement passes the touch slop. On
 * lift-off it reports a fling when the velocity is high enough. Pointer id, cached index, last
 * position, drag flag and velocity tracker persist between calls, so ACTION_DOWN must start each
 * gesture.
 */
package app.gesture.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureHandler {

    /**
     * Its pinch callbacks go to the listener; isScaling reports whether a pinch is in progress.
     */
    public final ScaleGestureDetector scaleDetector;
    /**
     * Density-scaled speed in pixels per second that the faster axis must reach on ACTION_UP to
     * trigger a fling.
     */
    public final float minFlingVelocity;
    /**
     * Density-scaled distance a pointer must travel from its anchor before moves count as a drag.
     */
    public final float touchSlop;
    public TransformListener listener;
    /**
     * Id of the tracked pointer, or -1 once the gesture ends or is cancelled.
     */
    public int pointerId = -1;
    /**
     * Index of the active pointer, recomputed at the end of every onTouchEvent and read by the
     * coordinate getters on the next event.
     */
    public int pointerIndex = 0;
    public float lastX;
    public float lastY;
    public boolean isDragging;
    /**
     * Created on ACTION_DOWN, then recycled and set to null on ACTION_UP or ACTION_CANCEL.
     */
    public VelocityTracker velocityTracker;

    public TouchGestureHandler(Context context, TransformListener listener) {
        super();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Returning false tells ScaleGestureDetector the event was not handled, so it
                // keeps accumulating movement until a usable factor arrives.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                TouchGestureHandler.this.listener.onScale(scaleFactor,
                        detector.getFocusX(),
                        detector.getFocusY());

                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Do nothing
            }
        };
        scaleDetector = new ScaleGestureDetector(
                context,
                scaleListener
        );
    }

    /**
     * Reads X at the cached pointerIndex; if that read throws, it falls back to the first
     * pointer's X.
     */
    public final float getActivePointerX(MotionEvent e) {
        try {
            return e.getX(pointerIndex);
        } catch (Exception ex) {
            return e.getX();
        }
    }

    public final float getActivePointerY(MotionEvent e) {
        try {
            return e.getY(pointerIndex);
        } catch (Exception ex) {
            return e.getY();
        }
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * Always returns true, consuming every event whatever its action.
     */
    public final boolean onTouchEvent(MotionEvent event) {

        // Masking drops the pointer-index bits so that multi-touch actions match the plain action
        // constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pointerId = event.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }

                lastX = getActivePointerX(event);
                lastY = getActivePointerY(event);
                isDragging = false;
                break;

            // A cancel drops the tracker without any drag or fling callback.
            case MotionEvent.ACTION_CANCEL:
                pointerId = -1;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                float x = getActivePointerX(event);
                float y = getActivePointerY(event);
                float dx = x - lastX;
                float dy = y - lastY;

                // Example: dx 6 and dy 8 give a length of 10, which starts a drag with a slop of 8
                // but not with 16. In the second case lastX and lastY stay put, so the distance
                // keeps growing over later moves.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                // Each reported delta is measured from the previous reported position, so the
                // deltas add up to the total movement after the slop. The tracker only sees moves
                // made while dragging.
                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                pointerId = -1;
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastX = getActivePointerX(event);
                        lastY = getActivePointerY(event);

                        velocityTracker.addMovement(event);
                        // Passing 1000 gives velocities in pixels per second, the same unit as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        float vX = velocityTracker.getXVelocity();
                        float vY = velocityTracker.getYVelocity();

                        // If the velocity is at least minVelocity,
                        // perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(
                                    lastX, lastY, -vX, -vY
                            );
                        }
                    }
                }

                // The tracker is released after every lift, whether or not a fling fired.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The index of the lifting pointer is packed into the action's upper bits.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == this.pointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    this.pointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }

        // With no active pointer, id 0 is looked up instead; if the id is absent from the event,
        // findPointerIndex yields -1 and the getters fall back.
        pointerIndex = event.findPointerIndex(
                pointerId != -1 ? pointerId : 0
        );

        return true;
    }

}
