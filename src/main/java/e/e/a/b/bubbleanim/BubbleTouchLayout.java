/*
 * Wraps the bubble view in a touch layer that feeds every event to a GestureDetector, which turns
 * confirmed single taps and double taps into BubbleTouchListener calls. Moving the window is left
 * to the FloatingItemView parent; on attach the bubble pushes its fixed and trashable settings
 * into it. Dimming is a posted runnable. It is scheduled on attach and after each release, and
 * cancelled on each press and on detach; a press also restores full opacity. The rect helpers give
 * screen bounds for placing the bubble.
 */
package e.e.a.b.bubbleanim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.ui.anim.FloatingItemView;
import app.ui.anim.FloatingViewController;
import app.util2.DisplayUtils;

/**
 * The floating bubble. Taps go to the touch listener; drags move its window (see
 * FloatingItemView). With autoLightEnabled it dims a while after the last touch.
 */
@SuppressLint("ViewConstructor")
public class BubbleTouchLayout extends FrameLayout {

    public static final class BubbleOptions {
        /**
         * Window position in portrait and in landscape.
         */
        public final Point initPoint;
        public final Point initHorPoint;
        public final View view;
        /**
         * Slide to the nearer side edge after a drag.
         */
        public final boolean autoHide;
        public final boolean autoLightEnabled;
        /**
         * true keeps the bubble where it is placed.
         */
        public final boolean fixed;

        public BubbleOptions(Point initPoint, Point initHorPoint, View view, boolean autoHide,
                             boolean autoLightEnabled, boolean fixed) {
            this.initPoint = initPoint;
            this.initHorPoint = initHorPoint;
            this.view = view;
            this.autoHide = autoHide;
            this.autoLightEnabled = autoLightEnabled;
            this.fixed = fixed;
        }
    }

    public interface BubbleTouchListener {
        boolean onSingleTap(BubbleTouchLayout bubble);

        boolean onDoubleTap2(BubbleTouchLayout bubble);
    }

    public static final long AUTO_LIGHT_DELAY = 3000L;

    public final BubbleOptions options;
    public final FloatingViewController floatingViewManager;
    public final BubbleTouchListener touchListener;
    public final GestureDetector gestureDetector;
    /**
     * Starts true; on attach it can only narrow the parent's trashable flag, never widen it.
     */
    public boolean trashable = true;
    /**
     * Drops opacity to half; resetView() on the next press restores it.
     */
    public final Runnable autoLightRunnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(0.5f);
        }
    };

    public BubbleTouchLayout(Context context, BubbleOptions options, FloatingViewController floatingViewManager,
                             BubbleTouchListener touchListener) {
        super(context);
        this.options = options;
        this.floatingViewManager = floatingViewManager;
        this.touchListener = touchListener;
        addView(options.view);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // GestureDetector fires this only once the double-tap timeout passes without a
                // second tap, so a double tap never also reports a single tap.
                return BubbleTouchLayout.this.touchListener.onSingleTap(BubbleTouchLayout.this);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return BubbleTouchLayout.this.touchListener.onDoubleTap2(BubbleTouchLayout.this);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press restores full opacity and cancels a pending dim, so the bubble never dims
            // while it is held.
            resetView();
            cancelAutoLight();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && options.autoLightEnabled) {
            // Each release restarts the 3 s countdown.
            scheduleAutoLight();
        }
        // The detector's result is ignored; returning true keeps the whole gesture coming here.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof FloatingItemView) {
            FloatingItemView item = (FloatingItemView) parent;
            // The AND keeps a parent that is already untrashable that way; movable and the drag
            // switch both follow the fixed option.
            item.trashable = item.trashable && trashable;
            item.movable = !options.fixed;
            item.setDraggable(item.movable);
        }
        if (options.autoLightEnabled) {
            // The bubble dims 3 s after appearing even if it is never touched.
            scheduleAutoLight();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching so the dim never runs for a view that is off screen.
        cancelAutoLight();
        super.onDetachedFromWindow();
    }

    /**
     * Top-left corner of the bubble on the screen.
     */
    public int[] getBubblePosition() {
        int[] position = new int[2];
        getLocationOnScreen(position);
        return position;
    }

    /**
     * Where the bubble's top-left corner may go: the screen less the bubble's size.
     */
    public Rect getBubbleLimitRect() {
        Rect frame = getBubbleFrameRect();
        // Example: a 1080 x 1920 screen and a 150 x 150 bubble give (0, 0, 930, 1770).
        return new Rect(frame.left, frame.top, frame.right - getWidth(), frame.bottom - getHeight());
    }

    /**
     * The whole screen.
     */
    public Rect getBubbleFrameRect() {
        Point size = new Point();
        DisplayUtils.getRealSize(getContext(), size);
        return new Rect(0, 0, size.x, size.y);
    }

    /**
     * Whether the bubble may be dropped on the trash view; kept across attaches.
     */
    public void setBubbleTrashable(boolean trashable) {
        // onAttachedToWindow applies the field again on the next attach; the current parent, if
        // any, is updated at once.
        this.trashable = trashable;
        ViewParent parent = getParent();
        if (parent instanceof FloatingItemView) {
            ((FloatingItemView) parent).trashable = trashable;
        }
    }

    public void scheduleAutoLight() {
        // Removing first keeps at most one dim pending.
        removeCallbacks(autoLightRunnable);
        postDelayed(autoLightRunnable, AUTO_LIGHT_DELAY);
    }

    public void cancelAutoLight() {
        removeCallbacks(autoLightRunnable);
    }

    public void resetView() {
        setAlpha(1.0f);
    }
}
