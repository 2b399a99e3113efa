/*
 * Mutable holder tying an AnimationConfig to a view, listeners, value limits and timing. The
 * constructor stores only the config, so every other field keeps its initial value until set
 * directly, and both limits start at Float.MAX_VALUE.
 */
package app.common.animation;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class AnimationTarget {
    public AnimationConfig config;
    public float maxValue = Float.MAX_VALUE;
    public float minValue = Float.MAX_VALUE;
    public long duration = 1000L;
    public List<Animator.AnimatorListener> listeners = new ArrayList<>();
    public int repeatMode = 1;
    public View view;

    public AnimationTarget(AnimationConfig animationConfig, AnimationHelper animationHelper) {
        this.config = animationConfig;
    }
}
