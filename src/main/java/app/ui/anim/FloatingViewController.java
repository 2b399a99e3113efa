package app.ui.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import androidx.core.view.ViewCompat;

import app.common.AppUtils;
import app.util2.DisplayUtils;
import app.util2.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts views into overlay windows. addView wraps a view in a FloatingItemView that can be dragged,
 * dropped on the trash view or kept at an edge; attach adds a plain window.
 */
public class FloatingViewController implements FloatingView.FloatingListener {

    /**
     * Callbacks about the draggable views.
     */
    public interface ViewClickListener {
        /**
         * The view was dropped on the trash view.
         */
        void onBubbleClick(View view);

        /**
         * The view's window moved to (x, y); isMovingView is true while the drag still runs.
         */
        void saveBubblePosition(View view, boolean isMovingView, int x, int y);
    }

    /**
     * How addView places a view.
     */
    public static class AddOptions {
        public View view;
        /**
         * The view whose window follows drags; the added view when null.
         */
        public View anchor;
        /**
         * 4 places the window at the initial point (initX/initY in portrait, horX/horY in
         * landscape) and lets it be dragged; any other mode places it by gravity and keeps it
         * still.
         */
        public int layoutMode;
        /**
         * Slide to the nearer side edge when a drag ends.
         */
        public boolean autoHide;
        /**
         * The view may be dropped on the trash view.
         */
        public boolean autoHideEnabled;
        public int initX;
        public int initY;
        public int horX;
        public int horY;
        public boolean focusable;
        public int gravity = Gravity.TOP | Gravity.LEFT;
    }

    /**
     * How attach places a view.
     */
    public static class Options {
        public View view;
        /**
         * true lets touches outside the window reach the windows below; false keeps them.
         */
        public boolean touchable = true;
        public boolean focusable;
        /**
         * false lets the window extend past the screen edges.
         */
        public boolean clipped = true;
        /**
         * Window width and height, or MATCH_PARENT (-1) / WRAP_CONTENT (-2).
         */
        public int minX = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int minY = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int offsetX;
        public int offsetY;
        /**
         * The view's own drags move the window (through moveBy); this only records the choice.
         */
        public boolean movable;
        /**
         * Without a vertical part the window is placed from the top.
         */
        public int gravity = Gravity.TOP | Gravity.LEFT;
    }

    public final Context context;
    public final ViewClickListener listener;
    public final WindowManager windowManager;
    public final FloatingView trashView;
    public final FloatingBackdropView backdropView;
    public final List<FloatingItemView> draggableViews = new ArrayList<>();
    /**
     * 1 shows the floating views always, the only mode in use.
     */
    public int displayMode = 1;
    public final Point screenSize = new Point();

    public FloatingViewController(Context context, ViewClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        trashView = new FloatingView(context);
        trashView.listener = this;
        // The trash icon grows while a view is held over it.
        trashView.enterAnimator = ObjectAnimator.ofPropertyValuesHolder(trashView.iconView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.4f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.4f));
        trashView.enterAnimator.setInterpolator(new OvershootInterpolator());
        trashView.exitAnimator = ObjectAnimator.ofPropertyValuesHolder(trashView.iconView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f));
        backdropView = new FloatingBackdropView(context, this);
        DisplayUtils.getRealSize(context, screenSize);
    }

    public WindowManager.LayoutParams createParams(boolean focusable) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                AppUtils.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT);
        if (!focusable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /**
     * Adds view in its own FloatingItemView window. The first draggable view also brings up the
     * trash and backdrop windows.
     */
    public void addView(View view, AddOptions options) {
        WindowManager.LayoutParams params = createParams(options.focusable);
        boolean draggable = options.layoutMode == 4;
        if (draggable) {
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            params.x = landscape ? options.horX : options.initX;
            params.y = landscape ? options.horY : options.initY;
        } else {
            params.gravity = options.gravity;
        }
        FloatingItemView item = new FloatingItemView(context, this, view, params);
        item.movable = draggable;
        item.setDraggable(draggable);
        item.autoHide = options.autoHide;
        item.trashable = options.autoHideEnabled;
        if (draggable) {
            if (!ViewCompat.isAttachedToWindow(trashView)) {
                addWindow(trashView, trashView.layoutParams);
            }
            if (!ViewCompat.isAttachedToWindow(backdropView)) {
                addWindow(backdropView, backdropView.layoutParams);
            }
        }
        windowManager.addView(item, params);
        draggableViews.add(item);
    }

    /**
     * Removes the window of a view added with addView or attach; a view in no window is ignored.
     */
    public void removeView(View view) {
        FloatingItemView item = findItem(view);
        if (item != null) {
            draggableViews.remove(item);
            removeWindow(item);
            item.removeView(view);
        } else if (ViewCompat.isAttachedToWindow(view)) {
            removeWindow(view);
        }
    }

    public void attach(View view, Options options) {
        WindowManager.LayoutParams params = createParams(options.focusable);
        if (!options.touchable) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        if (!options.clipped) {
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        params.width = options.minX;
        params.height = options.minY;
        params.x = options.offsetX;
        params.y = options.offsetY;
        params.gravity = (options.gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0
                ? options.gravity | Gravity.TOP : options.gravity;
        windowManager.addView(view, params);
    }

    public void detach(View view) {
        removeWindow(view);
    }

    /**
     * Moves the window of view by (dx, dy), within the screen for draggable views.
     */
    public void moveBy(View view, int dx, int dy) {
        FloatingItemView item = findItem(view);
        if (item != null) {
            moveTo(item, item.params.x + dx, item.params.y + dy);
        } else if (ViewCompat.isAttachedToWindow(view) && view.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            params.x += dx;
            params.y += dy;
            windowManager.updateViewLayout(view, params);
        }
    }

    public void moveTo(FloatingItemView item, int x, int y) {
        item.params.x = Math.max(0, Math.min(x, screenSize.x - item.getWidth()));
        item.params.y = Math.max(0, Math.min(y, screenSize.y - item.getHeight()));
        if (ViewCompat.isAttachedToWindow(item)) {
            windowManager.updateViewLayout(item, item.params);
        }
    }

    public FloatingItemView findItem(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof FloatingItemView && draggableViews.contains(parent)) {
            return (FloatingItemView) parent;
        }
        return null;
    }

    /**
     * Reads the screen size again and keeps every draggable view on screen.
     */
    public void updateLayout() {
        DisplayUtils.getRealSize(context, screenSize);
        for (FloatingItemView item : draggableViews) {
            moveTo(item, item.params.x, item.params.y);
        }
    }

    /**
     * The trash view finished hiding: dragging is allowed again.
     */
    public void onHideFinished(int message) {
        for (FloatingItemView item : draggableViews) {
            item.setDraggable(item.movable);
        }
    }

    /**
     * Shows the trash view while a trashable view is held or dragged, and grows its icon while the
     * view is over it.
     */
    public void onItemTouch(FloatingItemView item, MotionEvent event) {
        if (!item.trashable) {
            return;
        }
        trashView.handleTouch(event, event.getRawX(), event.getRawY());
        if (item.dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            boolean over = isOverTrash(item);
            if (over != item.overTrash) {
                item.overTrash = over;
                trashView.animateVisibility(over);
            }
            listener.saveBubblePosition(item.content, true, item.params.x, item.params.y);
        }
    }

    /**
     * A drag ended: on the trash the listener is told, otherwise the view settles and its
     * position is reported.
     */
    public void onItemReleased(FloatingItemView item) {
        if (item.overTrash) {
            item.overTrash = false;
            trashView.animateVisibility(false);
            listener.onBubbleClick(item.content);
            return;
        }
        if (item.autoHide) {
            int middle = item.params.x + item.getWidth() / 2;
            moveTo(item, middle < screenSize.x / 2 ? 0 : screenSize.x, item.params.y);
        }
        listener.saveBubblePosition(item.content, false, item.params.x, item.params.y);
    }

    public boolean isOverTrash(FloatingItemView item) {
        if (trashView.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] icon = new int[2];
        trashView.iconView.getLocationOnScreen(icon);
        float iconX = icon[0] + trashView.iconView.getWidth() / 2f;
        float iconY = icon[1] + trashView.iconView.getHeight() / 2f;
        float itemX = item.params.x + item.getWidth() / 2f;
        float itemY = item.params.y + item.getHeight() / 2f;
        float reach = Math.max(trashView.iconView.getWidth(), item.getWidth());
        return DisplayUtils.hypot(itemX - iconX, itemY - iconY) < reach;
    }

    public void addWindow(View view, WindowManager.LayoutParams params) {
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            Logger2.reportError2("FloatingViewController", e, "add window failed");
        }
    }

    public void removeWindow(View view) {
        try {
            windowManager.removeViewImmediate(view);
        } catch (Exception e) {
            Logger2.reportError2("FloatingViewController", e, "remove window failed");
        }
    }
}
