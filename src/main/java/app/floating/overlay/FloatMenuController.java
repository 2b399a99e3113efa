/*
 * Handles taps on the floating bubble and clicks in its arc menu. A single tap first checks
 * overlay permission, then finds the limit-rect edge nearest the bubble, shifts the bubble so the
 * arc fits, places the arc layout around it, attaches the menu as a floating view and plays an
 * expand animation once layout is known. A menu item click collapses the menu and hands the
 * clicked view to MenuCollapsedAction, which runs the item's action using this controller's panel
 * and view-model scope.
 */
package app.floating.overlay;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.bubble.widget.arc.ArcLayout;

import app.ui.anim.FloatingViewController;
import e.e.a.b.bubbleanim.ArcAnimEndListener;
import e.e.a.b.bubbleanim.ArcLayoutChangeListener;
import e.e.a.b.bubbleanim.ArcMenuLayout;
import e.e.a.b.bubbleanim.BubbleTouchLayout;
import e.e.a.b.bubbleanim.FloatingPanelLayout;
import app.core.lib.bubble.widget.arc.ArcEdge;
import app.common.AppUtils;
import app.ui.binding.ItemClickListener;
import app.service.ServiceLocator;
import app.core.lib.common.display.NotchHelper;
import app.service.PermissionService;
import app.util2.DisplayUtils;
import app.util2.Logger2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Extends RecordStateViewModel, so it also owns a view-model coroutine scope, which
 * MenuCollapsedAction uses to launch the record pause, resume and stop jobs.
 */
public final class FloatMenuController extends RecordStateViewModel implements BubbleTouchLayout.BubbleTouchListener, ItemClickListener {
    public final ArcMenuLayout floatMenu;
    public final FloatingPanelLayout floatPanel;
    public final FloatingViewController bubbleManager;
    public final MutableLiveData<Boolean> menuState;

    public FloatMenuController(ArcMenuLayout floatMenu, FloatingPanelLayout floatPanel, FloatingViewController bubbleManager) {
        super();
        this.floatMenu = floatMenu;
        this.floatPanel = floatPanel;
        this.bubbleManager = bubbleManager;
        this.menuState = new MutableLiveData<>();
    }

    @Override
    public boolean onSingleTap(BubbleTouchLayout floatBubble) {
        ArcEdge left = ArcEdge.LEFT;
        ArcEdge bottom = ArcEdge.BOTTOM;
        ArcEdge top = ArcEdge.TOP;
        ArcEdge right = ArcEdge.RIGHT;
        // Without overlay permission the tap only asks for it and returns before any layout work.
        if (!AppUtils.canDrawOverlays(floatBubble.getContext())) {
            Logger2.infoAndReport("FloatMenu", "request overlay permission");
            PermissionService requester = ServiceLocator.get(PermissionService.class);
            Context context = floatBubble.getContext();
            Bundle bundle = Bundle.EMPTY;
            requester.requestPermission(context, "SystemAlertWindow_Request", bundle, null);
            return true;
        }
        ArcMenuLayout menu = this.floatMenu;
        int rotation = floatBubble.getDisplay().getRotation();
        NotchHelper notchHelper = NotchHelper.getInstance();
        Context context = floatBubble.getContext();
        int notchHeight = notchHelper.getNotchHeight(context);
        // The bubble width is treated as its diameter, so halfWidth is the radius used for the
        // center and, doubled, as bubbleSize below.
        int halfWidth = floatBubble.getWidth() / 2;
        int[] viewPos = floatBubble.getBubblePosition();
        Rect rect = floatBubble.getBubbleLimitRect();
        Rect frameRect = floatBubble.getBubbleFrameRect();
        // menuPos starts at the bubble's top-left corner and is adjusted below, while center stays
        // fixed and drives the arc-fit checks.
        Point center = new Point(viewPos[0] + halfWidth, viewPos[1] + halfWidth);
        Point menuPos = new Point(viewPos[0], viewPos[1]);
        int arcRadius = menu.getArcRadius();
        int halfLimitWidth = rect.width() / 2;
        int halfLimitHeight = rect.height() / 2;

        // Pick the edge of the limit rect nearest to the bubble
        Point leftPoint = new Point(rect.left, viewPos[1]);
        Point rightPoint = new Point(rect.right, viewPos[1]);
        Point topPoint = new Point(viewPos[0], rect.top);
        Point bottomPoint = new Point(viewPos[0], rect.bottom);
        Point[] points = {leftPoint, rightPoint, topPoint, bottomPoint};
        Point nearest = leftPoint;
        float minDistance = Float.MAX_VALUE;
        // Strict less-than keeps the first candidate on ties, so the order left, right, top,
        // bottom breaks them. Example: limit rect 0..1080 by 0..2000 and bubble at (100, 500) give
        // distances 100, 980, 500 and 1500, so the left edge wins.
        for (Point candidate : points) {
            float distance = DisplayUtils.hypot(viewPos[0] - candidate.x, viewPos[1] - candidate.y);
            if (distance < minDistance) {
                minDistance = distance;
                nearest = candidate;
            }
        }
        // Edge codes are 1 left, 2 right, 3 top and 4 bottom; a nearest point that matches none of
        // right, top or bottom falls back to left.
        int edge;
        if (Intrinsics.areEqual(nearest, rightPoint)) {
            edge = 2;
        } else if (Intrinsics.areEqual(nearest, topPoint)) {
            edge = 3;
        } else if (Intrinsics.areEqual(nearest, bottomPoint)) {
            edge = 4;
        } else {
            edge = 1;
        }

        // Compensate the notch / status bar inset for the current rotation
        switch (rotation) {
            // Rotation values follow the display's Surface constants: at 0 and 180 degrees the
            // inset is taken off y, at 90 degrees off x, and at 270 degrees x is instead shifted
            // by the gap between the limit rect and frame rect left edges.
            case 0:
            case 2:
                menuPos.y -= notchHeight;
                break;
            case 1:
                menuPos.x -= notchHeight;
                break;
            case 3:
                menuPos.x = rect.left - frameRect.left + menuPos.x;
                break;
            default:
                break;
        }

        ArcEdge arc;
        if (edge == 1) {
            arc = left;
        } else if (edge == 2) {
            arc = right;
        } else if (edge == 3) {
            arc = top;
        } else if (edge == 4) {
            arc = bottom;
        } else {
            AppUtils.reportWhatEvent("FloatMenu", "NoDetectEdge");
            Logger2.reportError2("FloatMenu", null, "no detect edge for arc");
            arc = null;
        }
        if (arc != null) {
            // Shift the bubble so the whole arc fits inside the limit rect
            if (arc != left && arc != right) {
                if (arc == top || arc == bottom) {
                    int start = center.x - arcRadius;
                    int offset;
                    if (start < rect.left) {
                        offset = Math.abs(start - rect.left);
                    } else {
                        int end = center.x + arcRadius;
                        int bubbleSize = halfWidth * 2;
                        if (end > rect.right + bubbleSize) {
                            offset = -(end - rect.right - bubbleSize);
                        } else {
                            offset = 0;
                        }
                    }
                    // The menu position and the bubble move by the same offset, keeping the arc
                    // anchored on the bubble.
                    menuPos.offset(offset, 0);
                    bubbleManager.moveBy(floatBubble, offset, 0);
                }
            } else {
                int start = center.y - arcRadius;
                int offset;
                if (start < rect.top) {
                    offset = Math.abs(start - rect.top);
                } else {
                    int end = center.y + arcRadius;
                    int bubbleSize = halfWidth * 2;
                    if (end > rect.bottom + bubbleSize) {
                        offset = -(end - rect.bottom - bubbleSize);
                    } else {
                        offset = 0;
                    }
                }
                menuPos.offset(0, offset);
                bubbleManager.moveBy(floatBubble, 0, offset);
            }
            int x = menuPos.x;
            int y = menuPos.y;
            // The menu is placed and attached only when it is not already in a window; a tap while
            // it shows changes nothing beyond the bubble shift above.
            boolean hasParent = menu.getParent() != null;
            boolean hasAttached = ViewCompat.isAttachedToWindow(menu);
            Logger2.infoAndReport("FloatingArcMenu", "prepare attachMenu: hasParent=" + hasParent + ", hasAttached=" + hasAttached);
            if (!hasAttached) {
                // A leftover parent is removed first, so the attach below does not receive a view
                // that still belongs to another group.
                if (hasParent) {
                    ViewParent parent = menu.getParent();
                    ViewGroup group = null;
                    if (parent instanceof ViewGroup) {
                        group = (ViewGroup) parent;
                    }
                    if (group != null) {
                        group.removeView(menu);
                    }
                }
                // centerPoint is the bubble's position inside the arc layout and the start point
                // of each item's move animation; the layout spans its radius around the bubble, so
                // each side offsets by that radius.
                menu.arcLayout.setArc(arc);
                if (arc != left && arc != right) {
                    if (arc == top || arc == bottom) {
                        // Top arcs start at the bubble's top with reversed angles; bottom arcs end
                        // at the bubble's bottom, at y + bubbleSize - radius, with normal angles.
                        if (arc == top) {
                            menu.arcLayout.setY(y);
                            menu.arcLayout.setReverseAngle(true);
                            menu.centerPoint.y = 0;
                        } else {
                            ArcLayout arcLayout = menu.arcLayout;
                            int bubbleSize = halfWidth * 2;
                            arcLayout.setY(y + bubbleSize - arcLayout.getRadius());
                            menu.arcLayout.setReverseAngle(false);
                            menu.centerPoint.y = menu.arcLayout.getRadius() - bubbleSize;
                        }
                        ArcLayout arcLayout = menu.arcLayout;
                        // Centers the arc horizontally on the bubble. Example: x 500, halfWidth 40
                        // and radius 200 put the layout at x 340, and centerPoint.x becomes 160,
                        // the bubble's left edge inside the layout.
                        arcLayout.setX(x + halfWidth - arcLayout.getRadius());
                        menu.centerPoint.x = menu.arcLayout.getRadius() - halfWidth;
                    }
                } else {
                    // Left arcs sit at x 0 with normal angles; right arcs end at the bubble's
                    // right edge with reversed angles; both are then centered vertically on the
                    // bubble.
                    if (arc == left) {
                        menu.arcLayout.setX(0.0F);
                        menu.arcLayout.setReverseAngle(false);
                        menu.centerPoint.x = 0;
                    } else {
                        ArcLayout arcLayout = menu.arcLayout;
                        int bubbleSize = halfWidth * 2;
                        arcLayout.setX(x + bubbleSize - arcLayout.getRadius());
                        menu.arcLayout.setReverseAngle(true);
                        menu.centerPoint.x = menu.arcLayout.getRadius() - bubbleSize;
                    }
                    ArcLayout arcLayout = menu.arcLayout;
                    arcLayout.setY(y + halfWidth - arcLayout.getRadius());
                    menu.centerPoint.y = menu.arcLayout.getRadius() - halfWidth;
                }
                // If the old parent was not a ViewGroup the menu still has one, so the floating
                // view manager detaches it before attaching again.
                if (menu.getParent() != null) {
                    menu.floatingViewManager.detach(menu);
                }
                FloatingViewController floatingViewController = menu.floatingViewManager;
                // The menu is attached as a non-touchable, non-focusable, unclipped floating view
                // with zero offsets; its position comes from the arc layout placement above.
                FloatingViewController.Options options = new FloatingViewController.Options();
                options.view = menu;
                options.touchable = false;
                options.focusable = false;
                options.clipped = false;
                options.minX = -1;
                options.minY = -1;
                options.offsetX = 0;
                options.offsetY = 0;
                floatingViewController.attach(menu, options);
                // animState 0 is the only state that starts the expand animation; it is set to 1
                // before starting, so repeated taps do not start a second run.
                if (menu.animState == 0) {
                    menu.animState = 1;
                    // Item animations need the laid-out positions, so before the first layout they
                    // are deferred to a layout-change listener.
                    if (ViewCompat.isLaidOut(menu) && !menu.isLayoutRequested()) {
                        ArrayList<Animator> animators = new ArrayList<>();
                        int childCount = menu.arcLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = menu.arcLayout.getChildAt(i);
                            Point centerPoint = menu.centerPoint;
                            animators.add(ArcMenuLayout.createMoveAnimator(menu, child, centerPoint.x, centerPoint.y));
                        }
                        AnimatorSet animatorSet = new AnimatorSet();
                        // All items move together over 100 ms with acceleration, and
                        // ArcAnimEndListener is told when the set ends.
                        animatorSet.setDuration(100L);
                        animatorSet.setInterpolator(new AccelerateInterpolator());
                        animatorSet.playTogether(animators);
                        animatorSet.addListener(new ArcAnimEndListener(menu));
                        animatorSet.start();
                    } else {
                        menu.addOnLayoutChangeListener(new ArcLayoutChangeListener(menu));
                    }
                }
                Logger2.infoAndReport("FloatingArcMenu", "attachMenu success");
            }
        }
        return true;
    }

    @Override
    public void onItemClick(View view, Object data) {
        floatMenu.collapse(new MenuCollapsedAction(view, this));
    }

    @Override
    public boolean onDoubleTap2(BubbleTouchLayout floatBubble) {
        return true;
    }
}
