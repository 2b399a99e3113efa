/*
 * Keeps one process-wide manager that maps each placement id to a LoaderListener, which owns an
 * AdLoaderChain built from that placement's configs. loadAd reuses the chain while the config list
 * stays equal; otherwise it releases the old chain and makes a new one. Either way it restarts
 * loading from the first config. Chain events reach the caller through a weak reference, so once
 * the caller is collected, events are dropped or logged.
 */
package app.ads;

import android.content.Context;

import ad.util.AdUtils;
import app.common.CommonUtilsKt;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdLoaderManager {

    /**
     * Set by the first getInstance call; later calls return the same object whatever context they
     * pass.
     */
    public static AdLoaderManager instance;

    /**
     * Maps each placement id to its current LoaderListener, at most one per placement.
     */
    public final androidx.collection.SimpleArrayMap<String, LoaderListener> loaders;

    public final Context context;

    public AdLoaderManager(Context context) {
        // Only the application context is kept, so the singleton never holds the caller's own
        // context.
        this.context = context.getApplicationContext();
        this.loaders = new androidx.collection.SimpleArrayMap<>();
    }

    public static AdLoaderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLoaderManager.class) {
                if (instance == null) {
                    instance = new AdLoaderManager(context);
                }
            }
        }
        return instance;
    }

    public boolean loadAd(String placementId, List<AdRenderCallback> loaderConfigs, AdLoader.AdEventListener listener) {
        // An empty config list loads nothing and returns false; without this,
        // AdLoaderChain.loadAt(0) would index an empty list.
        if (CommonUtilsKt.isListEmpty(loaderConfigs)) {
            return false;
        }
         LoaderListener loaderListener = loaders.getOrDefault(placementId, null);
         // Configs are compared with List.equals, element by element, so an equal new list keeps
         // the existing chain and its loaders.
         if (loaderListener == null || !(loaderConfigs.equals(loaderListener.configs))) {
             loaderListener = new LoaderListener(context, loaderConfigs);
             LoaderListener old = loaders.put(placementId, loaderListener);
             // The replaced listener is detached before its chain is released, so that chain's
             // events no longer reach any caller.
             if (old != null) {
                 old.listenerRef = null;
                 old.loader.releaseAll();
             }
         }
         // Each call replaces the listener, so only the latest caller for a placement receives
         // events.
         loaderListener.listenerRef = new WeakReference<>(listener);
         // Loading restarts from the first config even when the chain is reused.
         loaderListener.loader.loadAt(0);
        return true;
    }

    public static class LoaderListener implements AdLoader.AdEventListener {
        public final List<AdRenderCallback> configs;
        public final AdLoaderChain loader;

        /**
         * A weak reference, so this listener does not keep the caller reachable; it stays null
         * until loadAd sets it.
         */
        public WeakReference<AdLoader.AdEventListener> listenerRef;

        public LoaderListener(Context context, List<AdRenderCallback> configs) {
            loader = new AdLoaderChain(context, configs, this);
            this.configs = configs;
        }

        public final AdLoader.AdEventListener getListener() {
            return listenerRef == null ? null : listenerRef.get();
        }

        @Override
        public void onAdClicked() {
            AdLoader.AdEventListener delegate;
            if ((delegate = getListener()) != null) {
                delegate.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            AdLoader.AdEventListener delegate;
            if ((delegate = getListener()) != null) {
                delegate.onAdClosed();
            } else {
                AdUtils.logDebug("Ad id %s closed, no callback");
            }
        }

        @Override
        public void onAdReward(Object reward) {
            AdLoader.AdEventListener delegate;
            if ((delegate = getListener()) != null) {
                delegate.onAdReward(reward);
            }
        }

        @Override
        public void onAdShowed() {
            AdLoader.AdEventListener delegate;
            if ((delegate = getListener()) != null) {
                delegate.onAdShowed();
            }
        }

        @Override
        public void onLoadFailed(AdLoader loader) {
            AdLoader.AdEventListener delegate;
            if ((delegate = getListener()) != null) {
                delegate.onLoadFailed(loader);
            } else {
                // Without a live delegate, load events are logged with the loader's ad id instead
                // of being delivered.
                AdUtils.logDebug("Ad id %s failed, no callback", loader.getAdData().adId);
            }
        }

        @Override
        public void onLoadStart(AdLoader loader) {
            AdLoader.AdEventListener delegate;
            if ((delegate = getListener()) != null) {
                delegate.onLoadStart(loader);
            } else {
                AdUtils.logDebug("Ad id %s start, no callback", loader.getAdData().adId);
            }
        }

        @Override
        public void onLoadSuccess(AdLoader loader) {
            AdLoader.AdEventListener delegate;
            if ((delegate = getListener()) != null) {
                delegate.onLoadSuccess(loader);
            } else {
                AdUtils.logDebug("Ad id %s success, no callback", loader.getAdData().adId);
            }
        }
    }

}
