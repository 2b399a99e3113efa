package app.common.animation;

import android.animation.AnimatorListenerAdapter;

/**
 * The listener AnimationTarget keeps in listeners; subclasses override the callbacks they need.
 */
public class BaseAnimatorListener extends AnimatorListenerAdapter {
    public BaseAnimatorListener(AnimationCallback callback) {
    }
}
