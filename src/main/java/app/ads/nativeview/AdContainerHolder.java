/*
 * Holds one final ad container view and can be passed wherever an AnimationCallback is expected.
 */
package app.ads.nativeview;

import com.bravolia.module.ad.view.AdContainerView;

import app.common.animation.AnimationCallback;

public final class AdContainerHolder implements AnimationCallback {

    public final AdContainerView container;

    public AdContainerHolder(AdContainerView container) {
        this.container = container;
    }
}
