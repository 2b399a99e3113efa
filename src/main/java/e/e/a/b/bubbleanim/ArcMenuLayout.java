/*
 * Shows the arc menu as a full-screen overlay and animates its items between the bubble corner and
 * their places on the arc. animState drives the flow. A state of 1 makes ArcLayoutChangeListener
 * run expand() once layout is done, and ArcAnimEndListener moves 1 to 2 when the fly-out ends.
 * collapse() sets 3, flies the items back, detaches the window through floatingViewManager and
 * returns to 0 before running its action. A release on the menu outside the items calls
 * collapse().
 */
package e.e.a.b.bubbleanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.ui.anim.FloatingViewController;

import com.bravolia.module.bubble.widget.arc.ArcLayout;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Full-screen window holding the arc of menu items. Items fly out from the bubble when it opens
 * and back into it when it closes; a touch beside the items closes it.
 */
@SuppressLint("ViewConstructor")
public class ArcMenuLayout extends FrameLayout {

    public interface ArcMenuListener {
        void onAttached2();

        void onDetached2();
    }

    public final ArcLayout arcLayout;
    /**
     * Top-left corner of the bubble in arcLayout's coordinates, where the items start and end.
     */
    public final Point centerPoint = new Point();
    /**
     * 0 closed, 1 opening, 2 open, 3 closing.
     */
    public int animState;
    public final FloatingViewController floatingViewManager;
    public final ArcMenuListener listener;

    public ArcMenuLayout(Context context, ArcLayout arcLayout, FloatingViewController floatingViewManager,
                         ArcMenuListener listener) {
        super(context);
        this.arcLayout = arcLayout;
        this.floatingViewManager = floatingViewManager;
        this.listener = listener;
        // The arc sizes itself; the frame around it is what receives touches that miss the items.
        addView(arcLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public int getArcRadius() {
        return arcLayout.getRadius();
    }

    /**
     * Moves child from (x, y), the bubble, to its place on the arc.
     */
    public static Animator createMoveAnimator(ArcMenuLayout menu, View child, int x, int y) {
        // The start offsets put the child's top-left at (x, y): a child with left 200 and x 50
        // starts at translationX -150 and ends at 0, its laid-out place, while fading in from
        // transparent.
        return ObjectAnimator.ofPropertyValuesHolder(child,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x - child.getLeft(), 0.0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y - child.getTop(), 0.0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f));
    }

    /**
     * Plays the opening animation; the menu must be laid out.
     */
    public void expand() {
        // Child positions come from getLeft/getTop, which is why layout must come first; all items
        // move together for 100 ms.
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < arcLayout.getChildCount(); i++) {
            animators.add(createMoveAnimator(this, arcLayout.getChildAt(i), centerPoint.x, centerPoint.y));
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(animators);
        // The end listener promotes only a menu that is still opening, so a collapse() begun
        // during these 100 ms keeps state 3.
        animatorSet.addListener(new ArcAnimEndListener(this));
        animatorSet.start();
    }

    /**
     * Closes the menu and then runs action. A closed menu runs it at once; during a close the
     * request is dropped.
     */
    public void collapse(final Function0<Unit> action) {
        // A close already running will run its own action; this request is dropped and its action
        // is never invoked.
        if (animState == 3) {
            return;
        }
        // With nothing on screen to animate, the menu ends at once; it is detached only if it has
        // a parent, so a menu that was never added is not detached.
        if (animState == 0 || !ViewCompat.isAttachedToWindow(this)) {
            if (getParent() != null) {
                floatingViewManager.detach(this);
            }
            animState = 0;
            action.invoke();
            return;
        }
        animState = 3;
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < arcLayout.getChildCount(); i++) {
            View child = arcLayout.getChildAt(i);
            // Single-value holders animate from the current values, so a close begun mid-opening
            // carries on from where the items are instead of jumping.
            animators.add(ObjectAnimator.ofPropertyValuesHolder(child,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, centerPoint.x - child.getLeft()),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, centerPoint.y - child.getTop()),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f)));
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Translations and alpha are put back so the items rest at their arc places, fully
                // visible, while the menu is off screen.
                floatingViewManager.detach(ArcMenuLayout.this);
                for (int i = 0; i < arcLayout.getChildCount(); i++) {
                    View child = arcLayout.getChildAt(i);
                    child.setTranslationX(0.0f);
                    child.setTranslationY(0.0f);
                    child.setAlpha(1.0f);
                }
                // State returns to 0 before the action runs, so an action that calls collapse()
                // again takes the immediate path.
                animState = 0;
                action.invoke();
            }
        });
        animatorSet.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the items do not take land here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The empty action only closes the menu.
            collapse(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return Unit.INSTANCE;
                }
            });
        }
        // Returning true for the down keeps the rest of the gesture, including its up, coming
        // here.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAttached2();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener.onDetached2();
    }
}
