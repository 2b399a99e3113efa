/*
 * Hosts one ad view inside a FrameLayout and reacts to AdLoader events. When loading starts and
 * the container is empty, it sizes itself from the ad data. On success it creates the ad view,
 * sizes itself again and tags the view with the loader's hash code, so a repeat success from the
 * same loader is ignored. It then replaces any current child and either plays a fade-and-slide-in
 * reveal or shows itself with an optional placeholder background. Clicks go to a local listener,
 * while close, reward and show events are passed to AdListeners with this view as the source.
 */
package com.bravolia.module.ad.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.galnemex.screen.video.recorder.R;

import app.ads.AdLoader;
import app.ads.AdRenderCallback;
import app.ads.AdLayoutIds;
import app.ads.AdListeners;
import app.ads.nativeview.AdContainerHolder;
import app.common.animation.AdRevealListener;
import app.common.animation.AnimationConfig;
import app.common.animation.AnimationTarget;
import app.common.animation.DefaultAnimation;
import app.service.ServiceLocator;
import app.common.component.AppComponent;
import app.util2.Logger2;
import app.util2.DisplayUtils;

import java.util.List;

public class AdContainerView extends FrameLayout implements AdLoader.AdEventListener {

    /**
     * Used as the background only on the non-animated path when showBound is true; it falls back
     * to the grey outline drawable when attribute index 0 is absent.
     */
    public Drawable placeholder;
    public boolean showAnimation = false;
    public boolean showBound = false;
    public OnAdClickedListener listener;

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into AdLayoutIds.layoutIds: 0 is the placeholder drawable,
        // 1 is showAnimation and 2 is showBound, and both flags default to false.
        TypedArray ta = context.obtainStyledAttributes(attrs, AdLayoutIds.layoutIds);
        if (ta != null) {
            showBound = ta.getBoolean(2, false);
            showAnimation = ta.getBoolean(1, false);
            if (ta.hasValue(0)) {
                placeholder = ta.getDrawable(0);
            } else {
                placeholder = context.getResources().getDrawable(R.drawable.rectangle_outline_grey);
            }
            // recycle hands the TypedArray back to the framework, so it must not be read after
            // this.
            ta.recycle();
        }
    }

    /**
     * Sets only one dimension: the width when the ad data gives a positive width, otherwise the
     * height, and the other dimension keeps its current value. The dp size becomes pixels through
     * DisplayUtils.dpToPx and then the padding on that axis is added. For example, if dpToPx gives
     * 600 and the left and right padding are 8 each, the width becomes 616.
     */
    public final void adjustLayoutSize(AdRenderCallback renderCallback) {
        if (renderCallback == null) return;
        // There is nothing to size when both dimensions are zero or negative.
        if (renderCallback.width <= 0 && renderCallback.height <= 0) return;

        int startPadding = getPaddingLeft();
        int endPadding = getPaddingRight();
        int topPadding = getPaddingTop();
        int bottomPadding = getPaddingBottom();
        // The view must already have layout params; the object is edited in place and set again so
        // that a new layout pass is requested.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (renderCallback.width > 0) {

            layoutParams.width = DisplayUtils.dpToPx(renderCallback.width);
            layoutParams.width += startPadding + endPadding;
        } else {

            layoutParams.height = DisplayUtils.dpToPx(renderCallback.height);
            layoutParams.height += topPadding + bottomPadding;
        }
        setLayoutParams(layoutParams);

        Logger2.info("XLogger", "adjustLayoutSize: %sx%s", layoutParams.width, layoutParams.height);
    }

    @Override
    public void onAdClicked() {
        if (listener != null)
            listener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        AdListeners.notifyAdClosed(this);
    }

    @Override
    public void onAdReward(Object reward) {
        AdListeners.notifyAdReward(this, reward);
    }

    @Override
    public void onAdShowed() {
        AdListeners.notifyAdShowed(this);
    }

    @Override
    public void onLoadFailed(AdLoader adLoader) {
    }

    @Override
    public void onLoadStart(AdLoader adLoader) {
        if (adLoader == null || adLoader.getAdData() == null)
            return;

        // Sizing before the load finishes happens only when the container is empty, so a container
        // still showing an earlier ad is not resized.
        if (getChildCount() == 0)
            adjustLayoutSize(adLoader.getAdData());
    }

    @Override
    public void onLoadSuccess(AdLoader adLoader) {
        // Compares the current child's tag with this loader's hash code; a match means this
        // loader's view is already shown, so all the work below is skipped.
        View view = getChildAt(0);
        if (view != null) {
            int id = (int) view.getTag(R.id.ad_view);
            if (id == adLoader.hashCode()) {
                return;
            }
        }

        AppComponent appComponent = ServiceLocator.get(AppComponent.class);
        View adView = adLoader.createView(appComponent.getApplicationContext());
        if (adView != null) {

            AdRenderCallback renderCallback = adLoader.getAdData();
            if (renderCallback != null) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // Inside a FlexboxLayout the container also takes the ad's flexGrow before it is
                // sized.
                if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                    ((FlexboxLayout.LayoutParams) layoutParams).setFlexGrow(renderCallback.flexGrow);
                }
                adjustLayoutSize(renderCallback);
            }

            // This tag is what the duplicate check at the top of this method reads on a later
            // success.
            adView.setTag(R.id.ad_view, adLoader.hashCode());

            ViewParent parent = adView.getParent();
            // A view can have only one parent, so it is detached from any earlier parent before
            // addView, which would otherwise throw.
            if (parent != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            // Only one ad child is kept; any earlier ad view is removed first.
            removeAllViews();
            addView(adView);

            // The reveal runs only when ad data exists and showAnimation is on; otherwise the
            // branch below makes the container visible without animation.
            if (renderCallback != null && showAnimation) {
                AnimationTarget animationTarget = new AnimationTarget(new DefaultAnimation(), null);
                Animator.AnimatorListener listener = new AdRevealListener(animationTarget, new AdContainerHolder(this));
                animationTarget.listeners.add(listener);

                animationTarget.view = this;

                // reset the view before the reveal animation starts
                setAlpha(1.0F);
                setScaleX(1.0F);
                setScaleY(1.0F);
                setTranslationX(0.0F);
                setTranslationY(0.0F);
                setRotation(0.0F);
                setRotationY(0.0F);
                setRotationX(0.0F);

                // Fades in from transparent while sliding from the parent's right edge to the
                // laid-out position; with a parent 1080 px wide and a left of 40, translationX
                // goes from 1040 to 0.
                animationTarget.config.animatorSet.playTogether(
                        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f),
                        ObjectAnimator.ofFloat(this, "translationX", ((View) getParent()).getWidth() - getLeft(), 0)
                );

                // Float.MAX_VALUE marks an unset pivot, and in that case the view's centre is
                // used; otherwise minValue and maxValue supply the X and Y pivots.
                if (animationTarget.minValue == Float.MAX_VALUE) {
                    setPivotX(getMeasuredWidth() / 2f);
                } else {
                    setPivotX(animationTarget.minValue);
                }
                if (animationTarget.maxValue == Float.MAX_VALUE) {
                    setPivotY(getMeasuredHeight() / 2f);
                } else {
                    setPivotY(animationTarget.maxValue);
                }

                AnimationConfig config = animationTarget.config;
                config.duration = animationTarget.duration;
                // A repeat count of 0 plays the reveal once; the count and repeat mode are copied
                // onto each child ValueAnimator below, because AnimatorSet has no repeat settings
                // of its own.
                config.repeatCount = 0;
                config.repeatMode = animationTarget.repeatMode;
                config.animatorSet.setInterpolator(null);
                config.animatorSet.setStartDelay(0L);

                if (animationTarget.listeners.size() > 0) {
                    for (Animator.AnimatorListener listener1 : animationTarget.listeners) {
                        config.animatorSet.addListener(listener1);
                    }
                }

                List<Animator> animators = config.animatorSet.getChildAnimations();
                for (Animator anim : animators) {
                    if (anim instanceof ValueAnimator) {
                        ValueAnimator animator = ((ValueAnimator) anim);
                        animator.setRepeatCount(config.repeatCount);
                        animator.setRepeatMode(config.repeatMode);
                    }
                }

                // Setting the duration on the set overrides each child animator's own duration.
                config.animatorSet.setDuration(config.duration);

                config.animatorSet.start();
            } else {
                // The placeholder background is applied only when showBound is set and a drawable
                // exists.
                if (showBound && (placeholder != null)) {
                    setBackground(placeholder);
                }
                setVisibility(VISIBLE);
            }
        }
    }

    public void setOnAdClickedListener(OnAdClickedListener listener) {
        this.listener = listener;
    }

    public void setShowAnimation(boolean showAnim) {
        this.showAnimation = showAnim;
    }

    public void setShowBound(boolean showBound) {
        this.showBound = showBound;
    }

    @Override
    public void setVisibility(int visibility) {
        // A request to show an empty container becomes INVISIBLE, which hides it but, unlike GONE,
        // keeps its laid-out space.
        if (visibility == VISIBLE && getChildCount() <= 0) {
            super.setVisibility(View.INVISIBLE);
        } else {
            super.setVisibility(visibility);
        }
    }

    public interface OnAdClickedListener {
        public void onAdClicked();
    }
}
