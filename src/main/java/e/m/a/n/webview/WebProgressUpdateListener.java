/*
 * On each animator frame, copies the animated value into the progress view's progress field and
 * invalidates the view so it redraws with that value.
 */
package e.m.a.n.webview;

import android.animation.ValueAnimator;

import com.galnemex.screen.video.recorder.ui.webview.WebProgressView;

public final class WebProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WebProgressView progressView;

    public WebProgressUpdateListener(WebProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        WebProgressView progressView = this.progressView;
        Object value = animator.getAnimatedValue();
        // The animator must produce Float values, since anything else makes this cast throw.
        progressView.progress = (Float)value;
        progressView.invalidate();
    }
}
