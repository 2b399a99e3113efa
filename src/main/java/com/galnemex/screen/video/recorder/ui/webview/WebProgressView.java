package com.galnemex.screen.video.recorder.ui.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.common.CommonUtilsKt;
import e.m.a.n.webview.WebProgressUpdateListener;

/**
 * Page-load bar of the web page screen: a bar across the top, progress percent of the width wide.
 * state 2 means the page has finished; the bar then hides once it is full.
 */
public class WebProgressView extends View {
    public float progress;
    public ValueAnimator progressAnimator;
    public int state;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WebProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(CommonUtilsKt.getThemeColor(context, android.R.attr.colorAccent));
        setVisibility(GONE);
    }

    /**
     * A negative target stands for a page whose progress is not known yet: the bar creeps to 90.
     * slow stretches the animation.
     */
    public void animateTo(float target, boolean slow) {
        if (progressAnimator != null && progressAnimator.isStarted()) {
            progressAnimator.cancel();
        }
        float end = target < 0 ? 90f : target;
        progressAnimator = ValueAnimator.ofFloat(progress, end);
        progressAnimator.setDuration(slow ? 3000L : 300L);
        progressAnimator.addUpdateListener(new WebProgressUpdateListener(this));
        progressAnimator.start();
    }

    public void setProgress(int newProgress) {
        animateTo(Math.max(progress, newProgress), false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        if (state == 2 && progress >= 100f) {
            state = 0;
            setVisibility(GONE);
        }
    }
}
