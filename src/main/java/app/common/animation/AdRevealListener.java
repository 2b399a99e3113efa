/*
 * Animator listener that, when its animation starts, makes an ad container visible, first giving
 * it its placeholder background when showBound is set.
 */
package app.common.animation;

import android.animation.Animator;
import android.graphics.drawable.Drawable;

import app.ads.nativeview.AdContainerHolder;

import com.bravolia.module.ad.view.AdContainerView;

public class AdRevealListener extends BaseAnimatorListener {
    public final AnimationCallback target;

    public AdRevealListener(AnimationTarget animationTarget, AnimationCallback callback) {
        // The animationTarget argument is not stored; only the callback is kept.
        super(null);
        this.target = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The callback must be an AdContainerHolder or this cast throws a ClassCastException.
        AdContainerView adContainerView = ((AdContainerHolder) target).container;
        if (adContainerView.showBound) {
            Drawable drawable = adContainerView.placeholder;
            if (drawable != null) {
                adContainerView.setBackground(drawable);
            }
        }
        // 0 is View.VISIBLE; this runs whether or not a placeholder was applied.
        adContainerView.setVisibility(0);
    }
}
