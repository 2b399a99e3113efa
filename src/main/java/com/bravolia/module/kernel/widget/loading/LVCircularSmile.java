/*
 * Draws a half-circle arc inside the view's top-left square, starting at angle until pastHalf is
 * set and then resting over the lower half (start 0 degrees, sweeping 180 clockwise) with two
 * filled eyes. startAnim builds a linear 0-to-1 ValueAnimator of 1500 ms that restarts forever and
 * hands it to SmileAnimatorListener and SmileAnimatorAdapter; attaching to a window starts it and
 * detaching resets it.
 */
package com.bravolia.module.kernel.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import app.loading.smile.BaseSmileView;
import app.loading.smile.SmileAnimatorAdapter;
import app.loading.smile.SmileAnimatorListener;

/**
 * Loading spinner: a half circle turns twice, then stops as the mouth of a smiling face.
 */
public class LVCircularSmile extends BaseSmileView {
    // Set by BaseSmileView's constructor, so they carry no initializer here.
    public Paint paint;
    public boolean pastHalf;
    public float animatedValue;
    public float angle;

    private final RectF bounds = new RectF();

    public LVCircularSmile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insets the square by the stroke width on every side so the stroke stays inside the view;
        // size 100 and stroke 4 give the arc box (4, 4, 96, 96).
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        // The mouth turns with the angle until the halfway point, then rests at the bottom.
        canvas.drawArc(bounds, pastHalf ? 0f : angle, 180f, false, paint);
        // Eyes are filled circles of stroke-width radius at 35% and 65% across, 35% down: (35, 35)
        // and (65, 35) for size 100.
        if (pastHalf) {
            float eyeY = size * 0.35f;
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(size * 0.35f, eyeY, stroke, paint);
            canvas.drawCircle(size * 0.65f, eyeY, stroke, paint);
            // The paint is shared with the arc, so it returns to STROKE or the next mouth would be
            // drawn filled.
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    public void startAnim() {
        resetAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new SmileAnimatorListener(this));
        animator.addListener(new SmileAnimatorAdapter(this));
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        resetAnimation();
        super.onDetachedFromWindow();
    }
}
