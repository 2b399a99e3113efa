package app.ui.anim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The overlay window around one view added through FloatingViewController.addView. While
 * draggable, a move past the touch slop drags the whole window; shorter touches reach the view.
 */
@SuppressLint("ViewConstructor")
public class FloatingItemView extends FrameLayout {
    public final FloatingViewController controller;
    public final View content;
    public final WindowManager.LayoutParams params;
    public final int touchSlop;
    /**
     * Whether drags may move the window; draggable follows it except while the trash view hides.
     */
    public boolean movable;
    public boolean draggable;
    /**
     * Slides to the nearer side edge when a drag ends.
     */
    public boolean autoHide;
    /**
     * May be dropped on the trash view, which removes it.
     */
    public boolean trashable;
    public boolean overTrash;
    public boolean dragging;
    public float downX;
    public float downY;
    public int startX;
    public int startY;

    public FloatingItemView(Context context, FloatingViewController controller, View content,
                            WindowManager.LayoutParams params) {
        super(context);
        this.controller = controller;
        this.content = content;
        this.params = params;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(content);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = params.x;
                startY = params.y;
                dragging = false;
                controller.onItemTouch(this, ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (!dragging && draggable && dx * dx + dy * dy > touchSlop * touchSlop) {
                    dragging = true;
                    // The view loses the gesture once it becomes a drag.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    controller.moveTo(this, startX + (int) dx, startY + (int) dy);
                    controller.onItemTouch(this, ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                controller.onItemTouch(this, ev);
                if (dragging) {
                    dragging = false;
                    controller.onItemReleased(this);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
