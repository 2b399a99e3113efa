/*
 * Builds one loader per config and walks them in list order. A failed load moves the index on to
 * the next loader, and only a failure at the last index reaches the outer listener. Load start and
 * success events pass on only from the current loader; click, close, reward and show events pass
 * on from any loader. The chain is itself the listener of every loader it builds.
 */
package app.ads;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * Tries the given ads in order and moves on to the next one when the current one fails to load.
 */
public class AdLoaderChain implements AdLoader.AdEventListener {

    public final Context context;
    public final LinkedList<AdLoader> loaders;

    public AdLoader.AdEventListener listener;
    public AdLoader currentLoader;
    public int index = 0;

    public AdLoaderChain(Context context, List<AdRenderCallback> configs, AdLoader.AdEventListener listener) {
        this.context = context;
        this.listener = listener;

        this.loaders = new LinkedList<>();
        for (AdRenderCallback config : configs) {
            loaders.add(config.loaderFactory.createLoader(config, this));
        }
    }

    public void releaseAll() {
        // Cleared before releasing, so events raised during release are dropped; afterwards loadAt
        // throws, because the list is empty.
        listener = null;
        for (AdLoader loader : loaders) {
            loader.release(context);
        }
        loaders.clear();
    }

    public final void loadAt(int i) {
        AdLoader loader = loaders.get(i);
        // A current loader counts as ready only when both isReady and canShow hold, and its
        // success is reported again before any new loader is chosen.
        boolean ready = currentLoader != null && currentLoader.isReady() && currentLoader.canShow();
        if (ready && listener != null) {
            listener.onLoadSuccess(currentLoader);
        }
        // Switches only to a loader that is not loaded, and, when the current one is ready, only
        // if the new one has a lower priority number: 1 replaces a ready 2, while 3 does not.
        if (loader != null && !loader.isLoaded()
            && (!ready || (loader.getPriority() < currentLoader.getPriority()))) {
            index = i;
            currentLoader = loader;
            loader.show(context);
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdReward(Object reward) {
        if (listener != null) {
            listener.onAdReward(reward);
        }
    }

    @Override
    public void onAdShowed() {
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    @Override
    public void onLoadFailed(AdLoader loader) {
        // With three loaders, a failure at index 0 tries index 1, a failure at 1 tries 2, and a
        // failure at 2 is reported outward.
        if (index < loaders.size() - 1) {
            loadAt(++index); // continues to next
        } else {
            if (listener != null) {
                listener.onLoadFailed(loader);
            }
        }
    }

    @Override
    public void onLoadStart(AdLoader loader) {
        if (listener != null && loader == currentLoader) {
            listener.onLoadStart(loader);
        }
    }

    @Override
    public void onLoadSuccess(AdLoader loader) {
        if (listener != null && loader == currentLoader) {
            listener.onLoadSuccess(loader);
        }
    }

}
