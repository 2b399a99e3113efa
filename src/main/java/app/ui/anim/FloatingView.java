/*
 * Shows a full-width, non-touchable overlay window with a bottom-anchored panel (icon plus badge)
 * over a gradient shadow, and animates it from touch events passed in through handleTouch.
 * FloatingHandler runs each animation as a chain of self-posted messages spaced ANIMATION_DELAY
 * apart. A drag fades the shadow in and lifts the panel toward the touch point, a dismiss fades it
 * and slides it back down, and a reset hides it in one frame. Both sides share the handler's touch
 * coordinates, bounds and travelDistance, which updatePosition recomputes from measured sizes on
 * size and configuration changes. The listener must be a FloatingViewController, since several
 * paths cast it.
 */
package app.ui.anim;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.CommonUtilsKt;

import java.lang.ref.WeakReference;

/**
 * Acts as its own pre-draw listener so the panel can be pushed below the bottom edge before the
 * first frame is drawn.
 */
public class FloatingView extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Declares no methods. Code in this class casts the listener to FloatingViewController, so any
     * other implementation makes those casts throw ClassCastException.
     */
    public interface FloatingListener {
    }

    /**
     * Drives the drag, dismiss and reset animations frame by frame.
     */
    public static class FloatingHandler extends Handler {

        /**
         * Held weakly so delayed messages queued on this handler do not keep the view reachable.
         * Once the reference is cleared, handleMessage purges the three animation messages instead
         * of drawing.
         */
        public final WeakReference<FloatingView> hostRef;
        /**
         * The animation that last started, or MSG_NOTHING. It is set on each ACTION_START and
         * cleared only when a dismiss or reset finishes. It therefore stays MSG_DRAGGING after the
         * drag frames are removed, which lets handleTouch decide to dismiss on release.
         */
        public int currentMessage;

        /**
         * Filled by updatePosition. Left and right give the horizontal drag range, top is where a
         * full lift rests the panel, and bottom is the hidden translation.
         */
        public final Rect bounds;
        /**
         * Part of the lift that depends on the vertical touch ratio; updatePosition sets it to 20%
         * of the shadow height.
         */
        public float travelDistance;

        /**
         * Latest touch position from handleTouch, read on every drag frame so the panel follows
         * the finger.
         */
        public float touchX;
        public float touchY;

        /**
         * Added to both the touch coordinate and the screen size in the ratio formulas. They start
         * at 0, and at 0 the ratios are plain touch-to-screen fractions.
         */
        public float edgeOffsetX;
        public float edgeOffsetY;

        /**
         * Snapshotted on each ACTION_START so a new animation continues from wherever an
         * interrupted one left the shadow and panel.
         */
        public long startTime;
        public float startAlpha;
        public float startTranslationY;

        /**
         * A tension of 1 makes the lift pass its target slightly before settling on it.
         */
        public final OvershootInterpolator interpolator;

        public FloatingHandler(FloatingView host) {
            hostRef = new WeakReference<>(host);
            currentMessage = MSG_NOTHING;
            bounds = new Rect();
            interpolator = new OvershootInterpolator(1);
        }

        /**
         * Takes a pooled Message. The what field selects the animation, and arg1 marks the first
         * frame (ACTION_START) or a continuation (ACTION_ONGOING).
         */
        public static Message createMessage(final int what, final int status) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = status;
            return msg;
        }

        /**
         * Starts an animation immediately rather than after a delay.
         */
        public void postAction(final int msg) {
            sendMessage(createMessage(msg, ACTION_START));
        }

        @Override
        public void handleMessage(Message msg) {
            final FloatingView host = hostRef.get();
            if (host == null) {
                removeMessages(MSG_DRAGGING);
                removeMessages(MSG_DISMISSING);
                removeMessages(MSG_RESETTING);
                return;
            }
            // While inactive, messages are consumed without rescheduling, so a running chain stops
            // at its current frame.
            if (!host.active) return;

            final int message = msg.what;
            final int action = msg.arg1;

            final FrameLayout backgroundLayout = host.shadowLayout;
            final FrameLayout contentLayout = host.panel;
            final FloatingListener listener = host.listener;
            final float screenWidth = host.displayMetrics.widthPixels;
            final float viewX = host.layoutParams.x;

            // Only the first frame records the clock and the starting values; later frames measure
            // elapsed time against them.
            if (action == ACTION_START) {
                startTime = SystemClock.uptimeMillis();
                startAlpha = backgroundLayout.getAlpha();
                startTranslationY = contentLayout.getTranslationY();

                currentMessage = message;

                if (listener != null) {
                    FloatingViewController controller = (FloatingViewController) listener;
                    // Once hiding begins, the controller's draggable views are all switched to not
                    // draggable.
                    if (message == MSG_DISMISSING || message == MSG_RESETTING) {
                        int size = controller.draggableViews.size();
                        for (int i = 0; i < size; ++i) {
                            controller.draggableViews.get(i).setDraggable(false);
                        }
                    }
                }
            }
            final float elapsedTime = (float) (SystemClock.uptimeMillis() - startTime);

            // A drag has two phases. For the first ANIMATION_DURATION ms only the shadow fades in:
            // for example, starting from alpha 0.5, at 100 ms the alpha is min(0.5 + 0.5, 1) = 1.
            // After that, the panel is positioned on every frame.
            if (message == MSG_DRAGGING) {
                host.setVisibility(VISIBLE);
                if (backgroundLayout.getAlpha() < 1) {
                    final float t = (elapsedTime / ANIMATION_DURATION);
                    final float x = Math.min(startAlpha + Math.min(t, 1f), 1f);
                    backgroundLayout.setAlpha(x);
                }
                if (elapsedTime >= ANIMATION_DURATION) {
                    final float screenHeight = host.displayMetrics.heightPixels;

                    // With zero edge offsets, touchX 0 gives t = 0 and a translation of
                    // bounds.left + viewX. A touchX equal to the screen width gives bounds.right +
                    // viewX, so the panel slides at most maxHorizontal either side of viewX.
                    final float t = (touchX + edgeOffsetX) / (screenWidth + edgeOffsetX);
                    final float dragOffsetX = bounds.width() * t + viewX + bounds.left;

                    // With zero offsets, s reaches 1 once touchY is half the screen height. At s =
                    // 1 the lift equals bounds.height(); at s = 0 it is bounds.height() minus
                    // travelDistance.
                    final float s = Math.min(2*(touchY + edgeOffsetY)/(screenHeight + edgeOffsetY), 1);
                    final float dragOffsetY = travelDistance*s + bounds.height() - travelDistance;

                    // z ramps from 0 to 1 over the 400 ms after the fade. At z = 1 and s = 1,
                    // panelY = bottom - (bottom - top) = bounds.top, the fully raised position.
                    final float z = Math.min((elapsedTime - ANIMATION_DURATION)/(ANIMATION_DURATION * 2), 1f);
                    final float panelY = bounds.bottom - dragOffsetY* interpolator.getInterpolation(z);
                    contentLayout.setTranslationX(dragOffsetX);
                    contentLayout.setTranslationY(panelY);
                }
                // A drag never ends by itself; the chain keeps running until handleTouch or reset
                // removes MSG_DRAGGING.
                sendMessageDelayed(createMessage(message, ACTION_ONGOING), ANIMATION_DELAY);
            } else if (message == MSG_DISMISSING) {
                // Alpha and slide share the same ratio, so the chain ends on the first frame at or
                // after ANIMATION_DURATION ms. For example, starting from alpha 0.6, at 100 ms the
                // alpha is 0.1 and the panel has moved half of bounds.height() down.
                final float backgroundAlpha = Math.min((elapsedTime / ANIMATION_DURATION), 1f);
                backgroundLayout.setAlpha(Math.max(startAlpha - backgroundAlpha, 0f));

                float s = Math.min((elapsedTime / ANIMATION_DURATION), 1f);
                if (backgroundAlpha < 1f || s < 1f) {
                    final float panelY = startTranslationY + bounds.height()*s;
                    contentLayout.setTranslationY(panelY);
                    sendMessageDelayed(createMessage(message, ACTION_ONGOING), ANIMATION_DELAY);
                } else {
                    // On the final dismiss frame, the view is hidden, the panel is parked at
                    // bounds.bottom, the handler is marked idle and the controller is told the
                    // hide finished.
                    host.setVisibility(INVISIBLE);
                    contentLayout.setTranslationY(bounds.bottom);

                    currentMessage = MSG_NOTHING;
                    if (listener != null) {
                        FloatingViewController controller = (FloatingViewController) listener;
                        controller.onHideFinished(MSG_DISMISSING);
                    }
                }
            } else if (message == MSG_RESETTING) {
                // A reset is a single frame with no animation.
                backgroundLayout.setAlpha(0f);
                contentLayout.setTranslationY(bounds.bottom);

                host.setVisibility(INVISIBLE);
                currentMessage = MSG_NOTHING;
                if (listener != null) {
                    FloatingViewController controller = (FloatingViewController) listener;
                    controller.onHideFinished(MSG_RESETTING);
                }
            }
        }
    }

    /**
     * These are the what values that select an animation. MSG_NOTHING marks an idle handler and is
     * never sent.
     */
    private static final int MSG_NOTHING = 0;
    private static final int MSG_DRAGGING = 0xF1;
    private static final int MSG_DISMISSING = 0xF2;
    private static final int MSG_RESETTING = 0xF3;

    private static final int ACTION_START = 0xE1;
    private static final int ACTION_ONGOING = 0xE2;

    /**
     * Length in ms of the fade, of the dismiss slide and of half the lift.
     */
    private static final float ANIMATION_DURATION = 200f;
    /**
     * Delay in ms between the frames of a chain, about 60 frames per second.
     */
    private static final long ANIMATION_DELAY = 17L;

    /**
     * Read once at class load; it is the delay before a pressed finger starts a drag.
     */
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    /**
     * Window parameters for the overlay. updatePosition recentres x and then pushes these
     * parameters to the WindowManager.
     */
    public final WindowManager.LayoutParams layoutParams;
    public final FloatingHandler handler;

    public final DisplayMetrics displayMetrics;

    public ObjectAnimator enterAnimator;
    public ObjectAnimator exitAnimator;

    public final ViewGroup rootContainer;
    public final FrameLayout shadowLayout;
    public final ImageView iconView;
    public final ImageView badgeView;
    public final FrameLayout panel;
    public final WindowManager windowManager;

    /**
     * hasSize needs both values to be non-zero; until then, animateVisibility does nothing.
     */
    public int targetHeight;
    public int targetWidth;
    public float dragOffset;
    public FloatingListener listener;

    /**
     * Checked by every handler message; it is true from construction.
     */
    public boolean active;

    /**
     * Builds the view tree: rootContainer holds the shadow strip and, above it, the panel with the
     * icon and badge. The window is FLAG_NOT_TOUCHABLE, so it receives no touches itself and
     * depends on handleTouch being called with events.
     */
    public FloatingView(Context fw) {
        super(fw);

        windowManager = (WindowManager) fw.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        handler = new FloatingHandler(this);

        active = true;

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // The window type is chosen by SDK level, with TYPE_APPLICATION_OVERLAY used from Android
        // O.
        if (CommonUtilsKt.isSdkAtLeast(Build.VERSION_CODES.O)) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        rootContainer = new FrameLayout(fw);
        // Children are not clipped, so translations and the overshoot can move the panel past its
        // container's edges.
        rootContainer.setClipChildren(false);

        panel = new FrameLayout(fw);
        panel.setClipChildren(false);

        badgeView = new ImageView(fw);
        iconView = new ImageView(fw);

        shadowLayout = new FrameLayout(fw);
        // Starts transparent; drag frames fade it in and dismiss frames fade it out.
        shadowLayout.setAlpha(0f);
        shadowLayout.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x00000000, 0x50000000}));
        FrameLayout.LayoutParams params;
        // A strip pinned to the bottom; updatePosition derives travelDistance and bounds.top from
        // its measured height.
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (164*displayMetrics.density));
        params.gravity = Gravity.BOTTOM;
        rootContainer.addView(shadowLayout, params);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        panel.addView(iconView, params);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Added after the icon, so the badge draws over it.
        panel.addView(badgeView, params);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rootContainer.addView(panel, params);

        addView(rootContainer);
        // Stays hidden until a drag frame makes it visible.
        setVisibility(INVISIBLE);

        // onPreDraw removes itself, so it runs for the first draw only.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    public int[] windowLocation = new int[2];

    /**
     * Cancels only animators that have started, and tolerates either animator being null.
     */
    public final void cancelAnimations() {
        if (enterAnimator != null && enterAnimator.isStarted()) {
            enterAnimator.cancel();
        }
        if (exitAnimator != null && exitAnimator.isStarted()) {
            exitAnimator.cancel();
        }
    }

    /**
     * Pending drag and dismiss frames are removed before the reset is posted, so none of their
     * queued frames runs after the reset frame.
     */
    public void reset() {
        handler.removeMessages(MSG_DRAGGING);
        handler.removeMessages(MSG_DISMISSING);

        handler.postAction(MSG_RESETTING);

        cancelAnimations();

        iconView.setScaleX(1f);
        iconView.setScaleY(1f);
    }

    public final boolean hasSize() {
        return targetWidth != 0 && targetHeight != 0;
    }

    public void handleTouch(MotionEvent e, float x, float y) {
        switch (e.getAction()) {
            // ACTION_DOWN also removes dismiss frames. This halts a running dismiss midway while
            // currentMessage stays MSG_DISMISSING.
            case MotionEvent.ACTION_DOWN: {
                handler.touchX = x;
                handler.touchY = y;

                handler.removeMessages(MSG_DISMISSING);

                // Dragging starts only after a long press
                handler.sendMessageDelayed(FloatingHandler.createMessage(MSG_DRAGGING, ACTION_START),
                        longPressTimeout);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                handler.touchX = x;
                handler.touchY = y;
                // A move while no drag is running starts one at once and drops the delayed start,
                // so two drag chains are never queued.
                if (!(handler.currentMessage == MSG_DRAGGING)) {
                    handler.removeMessages(MSG_DRAGGING);
                    handler.postAction(MSG_DRAGGING);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Removes both the pending start and the running drag frames. A dismiss follows
                // if a drag had started or a running dismiss was stopped by this touch.
                handler.removeMessages(MSG_DRAGGING);
                if (handler.currentMessage == MSG_DRAGGING || handler.currentMessage == MSG_DISMISSING) {
                    handler.postAction(MSG_DISMISSING);
                }
                break;
            }
        }
    }

    /**
     * Precondition: enterAnimator and exitAnimator must be set whenever hasSize is true, since
     * they are started without null checks.
     */
    public void animateVisibility(boolean visible) {
        if (!hasSize()) return;
        cancelAnimations();
        if (visible) {
            enterAnimator.start();
        } else {
            exitAnimator.start();
        }
    }

    /**
     * Re-reads the display metrics, so rotation is picked up. Example with density 2, shadow
     * height 328 and panel height 100: maxHorizontal is 44, verticalOffset is (100 - 328)/2 + 8 =
     * -106, bounds become (-44, -106, 44, 100) and travelDistance is 65.6.
     */
    public final void updatePosition() {
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Centres the view horizontally; when it is as wide as the screen, this gives 0.
        layoutParams.x = (displayMetrics.widthPixels - getWidth()) / 2;
        layoutParams.y = 0;

        ((FloatingViewController)listener).updateLayout();

        final float density = displayMetrics.density;

        final int shadowHeight = shadowLayout.getMeasuredHeight();
        final int maxHorizontal = (int) (22*density);
        final int lowestBoundary = panel.getMeasuredHeight();
        final int verticalOffset = (int) ((lowestBoundary - shadowHeight)/2f - (-4)*density);
        handler.bounds.set(-maxHorizontal, verticalOffset, maxHorizontal, lowestBoundary);
        handler.travelDistance = shadowHeight*0.2f;

        // Requires the view to be attached to the WindowManager.
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        // Calls back into the controller as soon as the window is attached.
        super.onAttachedToWindow();
        ((FloatingViewController)listener).updateLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePosition();
    }

    @Override
    public boolean onPreDraw() {
        // Moves the panel down by its own height so it starts hidden below the bottom edge;
        // returning true lets the draw proceed.
        getViewTreeObserver().removeOnPreDrawListener(this);
        panel.setTranslationY(panel.getMeasuredHeight());
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePosition();
    }

}
