/*
 * Keeps one process-wide floating bubble controller and tracks whether its bubble is showing. The
 * controller is created lazily from the application instance with this manager as its listener,
 * and the attach and dismiss callbacks set the shared showing flag. Show, animate, touch and
 * visibility requests route to that controller and report failures instead of throwing.
 */
package app.floating.overlay;

import androidx.core.view.ViewCompat;

import com.galnemex.screen.video.recorder.TheApplication;

import app.util2.Logger2;
import app.core.base.recorder.api.OverlayView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FloatOverlayManager implements FloatingBubbleController.FloatingBubbleListener, OverlayView {
    /**
     * Set only by the bubble callbacks, not by showOverlay itself, so it turns true only once the
     * controller reports the attach.
     */
    public static boolean isOverlayShowing;
    public static FloatingBubbleController overlayView;
    public static final FloatOverlayManager INSTANCE = new FloatOverlayManager();

    @Override
    public void onBubbleDismissed() {
        Logger2.infoAndReport("FloatOverlayManager", "overlay view dismiss");
        isOverlayShowing = false;
    }

    @Override
    public void onBubbleAttached() {
        Logger2.infoAndReport("FloatOverlayManager", "overlay view showing");
        isOverlayShowing = true;
    }

    /**
     * Synchronized so that concurrent first calls create just one controller.
     */
    public final synchronized FloatingBubbleController getOverlayView() {
        if (FloatOverlayManager.overlayView == null) {
            FloatOverlayManager.overlayView = new FloatingBubbleController(TheApplication.getInstance(), this);
        }
        FloatingBubbleController overlayView = FloatOverlayManager.overlayView;
        return overlayView;
    }

    /**
     * Requires both the callback flag and real window attachment of the bubble view.
     */
    public final boolean isBubbleAttached() {
        if (isOverlayShowing) {
            FloatingBubbleController overlayView = FloatOverlayManager.overlayView;
            if (overlayView != null && ViewCompat.isAttachedToWindow(overlayView.bubbleView)) {
                return true;
            }
        }
        return false;
    }

    public final void showOverlay() {
        Logger2.infoAndReport("FloatOverlayManager", "show overlay view: " + isOverlayShowing);
        // Repeated calls while showing do nothing; failures to attach are reported and swallowed.
        if (!isOverlayShowing) {
            try {
                getOverlayView().attachBubble();
            } catch (Exception ex) {
                Logger2.reportError2("FloatOverlayManager", ex, "show overlay view failed");
            }
        }
    }

    @Override
    public void animate(int seconds, Function0<Unit> onCompleted) {
        try {
            getOverlayView().animate(seconds, onCompleted);
        } catch (Exception ex) {
            Logger2.reportError2("FloatOverlayManager", ex, "showCountdown failed");
            // On failure the completion callback still runs, so the caller's follow-up is not left
            // waiting.
            onCompleted.invoke();
        }
    }

    @Override
    public void setTouchable(boolean touchable) {
        try {
            getOverlayView().setTouchable(touchable);
        } catch (Exception ex) {
            Logger2.reportError2("FloatOverlayManager", ex, "show overlay view failed");
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (isOverlayShowing) {
            FloatingBubbleController overlayView = FloatOverlayManager.overlayView;
            if (overlayView != null) {
                overlayView.bubbleView.setVisibility(visible ? 0 : 4);
            }
        }
    }
}
