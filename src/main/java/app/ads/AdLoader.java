/*
 * Defines the contract for one ad source: its load state, priority, showing, view creation and
 * release. It also defines a factory that builds a loader from an AdRenderCallback and an event
 * listener, the listener that receives load and display events, and a view factory.
 */
package app.ads;

import android.content.Context;
import android.view.View;

/**
 *
 * base interface representing an ad
 */

public interface AdLoader<T> {

    boolean isLoaded();

    void load();

    boolean canShow();

    boolean isExpired();

    /**
     * AdLoaderChain lets a loader with a smaller value here replace a current loader that is
     * ready.
     */
    int getPriority();

    boolean isReady();

    View createView(Context context);

    AdRenderCallback<T> getAdData();

    void show(Context context);

    void release(Context context);

    interface AdLoaderFactory {
        AdLoader createLoader(AdRenderCallback callback, AdEventListener listener);
    }

    interface AdEventListener {
        void onLoadStart(AdLoader<?> loader);

        void onLoadSuccess(AdLoader<?> loader);

        void onLoadFailed(AdLoader<?> loader);

        void onAdShowed();

        void onAdClosed();

        void onAdClicked();

        void onAdReward(Object reward);
    }

    interface ViewFactory<T> {
        View createView(Context context, T data, AdRenderCallback callback);
    }
}
