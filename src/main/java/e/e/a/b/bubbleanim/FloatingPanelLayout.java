/*
 * Decides for each gesture whether the panel's children or the panel itself get the touch, then
 * moves the window or resizes the root view. onInterceptTouchEvent picks the mode at the down from
 * what lies under the finger and takes over the gesture once it passes the touch slop.
 * onTouchEvent then turns raw-coordinate deltas into floatingViewManager.moveBy() or resizeBy().
 * downX/downY, lastX/lastY and mode are shared by the two handlers, and mode is set only when the
 * down passes through onInterceptTouchEvent.
 */
package e.e.a.b.bubbleanim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.anim.FloatingViewController;

/**
 * Window around the live camera panel. Dragging the panel moves it; dragging the zoom view resizes
 * it between minSize and maxSize (its longer side); touches on the other controls stay with them.
 */
@SuppressLint("ViewConstructor")
public class FloatingPanelLayout extends FrameLayout {

    public static final class PanelOptions {
        public final ViewGroup root;
        public final View preview;
        public final View zoomView;
        /**
         * Touches on these views are not taken for moving; zoomView must be among them to get
         * MODE_ZOOM.
         */
        public final View[] controls;
        public final int minSize;
        public final int maxSize;

        public PanelOptions(ViewGroup root, View preview, View zoomView, View[] controls, int minSize, int maxSize) {
            this.root = root;
            this.preview = preview;
            this.zoomView = zoomView;
            this.controls = controls;
            this.minSize = minSize;
            this.maxSize = maxSize;
        }
    }

    public interface PanelListener {
        void onAttached();

        void onDetached();
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_MOVE = 1;
    public static final int MODE_ZOOM = 2;

    public final PanelOptions options;
    public final FloatingViewController floatingViewManager;
    public final PanelListener listener;
    public final int touchSlop;
    public int mode;
    public boolean dragging;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;

    public FloatingPanelLayout(Context context, PanelOptions options, FloatingViewController floatingViewManager,
                               PanelListener listener) {
        super(context);
        this.options = options;
        this.floatingViewManager = floatingViewManager;
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(options.root);
    }

    /**
     * Compares the view's screen bounds with raw coordinates; an invisible view never matches.
     */
    public boolean isOn(View view, MotionEvent event) {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return view.getVisibility() == VISIBLE && rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                mode = MODE_MOVE;
                // A press off every control moves the panel; where controls overlap, the last one
                // that matches decides.
                for (View control : options.controls) {
                    if (isOn(control, event)) {
                        mode = control == options.zoomView ? MODE_ZOOM : MODE_NONE;
                    }
                }
                // The down is never intercepted, so the children still get it and taps on the
                // controls work.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Distance is measured from the down point: with a slop of 8, a move of (6, 6)
                // gives 72 > 64 and takes over the gesture. In MODE_NONE it never does.
                if (mode != MODE_NONE && dx * dx + dy * dy > touchSlop * touchSlop) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Deltas run from the previous event; at the first move handled here lastX still
                // holds the down point, so that move includes the distance covered inside the
                // slop.
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (mode == MODE_MOVE) {
                    floatingViewManager.moveBy(this, dx, dy);
                } else if (mode == MODE_ZOOM) {
                    // The larger component wins: (-5, 3) resizes by -5 and shrinks the panel.
                    resizeBy(Math.abs(dx) > Math.abs(dy) ? dx : dy);
                }
                return true;
            default:
                // Up and cancel end the drag.
                dragging = false;
                return true;
        }
    }

    /**
     * Grows or shrinks the panel by delta on its longer side, keeping its aspect ratio.
     */
    public void resizeBy(int delta) {
        ViewGroup.LayoutParams params = options.root.getLayoutParams();
        int width = options.root.getWidth();
        int height = options.root.getHeight();
        int longer = Math.max(width, height);
        // Before layout the size is 0, and the ratio below would divide by zero.
        if (longer == 0) {
            return;
        }
        // Example: a 400 x 300 root with limits 200 and 800 and a delta of 50 gives a target of
        // 450, then 450 x 337 after integer division.
        int target = Math.max(options.minSize, Math.min(options.maxSize, longer + delta));
        params.width = width * target / longer;
        params.height = height * target / longer;
        options.root.setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener.onDetached();
    }
}
