/*
 * Base for photo-edit fragments. onCreate stores the hosting activity as the ImageEditor, and
 * throws if the host is another type. onCreateAnimation loads any requested transition with a
 * listener that keeps the public animating flag true from start or repeat until the animation
 * ends. A zero animation resource returns null, so the flag keeps its last value.
 */
package app.photoedit.base;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.activity.BaseFragment;
import app.imageedit.ImageEditor;

public abstract class BaseEditFragment extends BaseFragment {
    /**
     * Subclasses read this to ignore input while a transition runs.
     */
    public boolean animating;

    public ImageEditor imageEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageEditor = (ImageEditor) requireActivity();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            return null;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animating = true;
            }
        });
        return animation;
    }
}
