/*
 * Loads, checks and tears down background ads by key through the AdLoaderManager from
 * AdLoaderManager.getInstance(context), whose loaders map ties each key to a LoaderListener
 * holding a listener reference and an AdLoaderChain. loadAd turns an ad kind and an optional size
 * into a map of source ids to AdRenderCallback entries, has AdUtils.parseAdConfig turn that map
 * into a loader list, and hands the list and the event listener to the manager under the key. The
 * query methods and showAd then read that chain's currentLoader, so until a load has registered an
 * entry they return false or do nothing. releaseAd only detaches the listener reference, while
 * destroyAd also removes the entry and calls releaseAll on its chain.
 */
package app.ads.background;

import android.content.Context;
import android.graphics.Point;

import ad.util.AdUtils;

import app.ads.AdConfig;
import app.ads.AdLoader;
import app.ads.AdLoaderChain;
import app.ads.AdLoaderManager;
import app.ads.AdRenderCallback;
import app.ads.AdSdkInitializer;
import app.ads.AdSize;
import app.ads.loader.AdmobBannerAdLoader;
import app.ads.loader.AppOpenLoader;
import app.ads.loader.NativeAdLoader;
import app.ads.loader.RewardedAdLoader;
import app.ads.loader.RewardedInterstitialLoader;
import app.ads.network.InterstitialAdLoader;
import app.ads.network.NativeBannerAdLoader;
import app.ads.network.NetworkNativeAdLoader;
import app.ads.nativeview.NativeAdViews;
import app.util2.DisplayUtils;

import kotlin.NoWhenBranchMatchedException;

import java.util.HashMap;
import java.util.List;

/**
 * Holds only the Context and keeps no ad state of its own; every method fetches the manager
 * through AdLoaderManager.getInstance(context) on each call instead of caching it.
 */
public final class AdManagerImpl implements BackgroundAdService {
    /**
     * Read only as the argument to AdLoaderManager.getInstance.
     */
    public final Context context;

    public AdManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void destroyAd(String key) {
        AdLoaderManager manager = AdLoaderManager.getInstance(context);
        // remove returns the entry or null, so destroying an unknown or already destroyed key does
        // nothing.
        AdLoaderManager.LoaderListener listener = manager.loaders.remove(key);
        if (listener != null) {
            // The listener reference is cleared first, then releaseAll runs on a chain that can no
            // longer be reached through the map.
            listener.listenerRef = null;
            listener.loader.releaseAll();
        }
    }

    @Override
    public boolean isAdCanShow(String key) {
        // A missing key or a chain with no currentLoader gives null here, and that makes the
        // result false.
        AdLoaderManager.LoaderListener listener = AdLoaderManager.getInstance(context).loaders.getOrDefault(key, null);
        AdLoader loader = listener != null ? listener.loader.currentLoader : null;
        // Only a loader that reports isReady goes on to the canShow check.
        if (loader == null || !loader.isReady()) {
            return false;
        }
        // The entry is looked up again before asking whether it may be shown.
        listener = AdLoaderManager.getInstance(context).loaders.getOrDefault(key, null);
        loader = listener != null ? listener.loader.currentLoader : null;
        // True only when both checks pass, the second one on whatever loader the repeated lookup
        // finds.
        return loader != null && loader.canShow();
    }

    @Override
    public boolean isAdShowed(String key) {
        AdLoaderManager.LoaderListener listener = AdLoaderManager.getInstance(context).loaders.getOrDefault(key, null);
        AdLoader loader = listener != null ? listener.loader.currentLoader : null;
        // Returns the current loader's isExpired result; a missing entry or missing current loader
        // counts as false.
        return loader != null && loader.isExpired();
    }

    @Override
    public boolean loadAd(
            String key,
            AdSize adType,
            AdLoader.AdEventListener listener,
            AdConfig.AdCondition condition,
            Point point) {
        // A null point becomes a width and height of 0, which the branches below treat as no size
        // given, since they use a dimension only when it is positive.
        int width = point == null ? 0 : point.x;
        int height = point == null ? 0 : point.y;
        // The config built here decides through isEnabled whether any source loaders are built at
        // all.
        AdConfig config = new AdConfig(width, height, key, condition);
        // Stays null when the config is not enabled, and that null list is still passed to
        // manager.loadAd in every branch.
        List<AdRenderCallback> loaders = null;
        // Fallback banner height for ordinals 0 and 1; for example a null point gives height 0, so
        // AdUtils.getAdSize receives 50.
        int defaultBannerHeight = 50;
        boolean loaded;
        // Each ad type gets its own set of source loaders, keyed by source id.
        switch (adType.ordinal()) {
            // Ordinal 0, small layouts: the native and banner heights both go through
            // AdUtils.getAdSize with 50 as the fallback, while the FAN entry passes -1 for both
            // sizes.
            case 0:
                {
                    AdLoaderManager manager = AdLoaderManager.getInstance(context);
                    if (config.isEnabled()) {
                        HashMap<String, AdRenderCallback> configMap = new HashMap<>();
                        int nativeType = NativeAdLoader.TYPE;
                        // Every entry in this method passes the same trailing arguments 0, 1, -1,
                        // -1L and 180000L; only the factory, layout view and size slots differ
                        // between sources and ad kinds.
                        configMap.put("abn", new AdRenderCallback<>(
                                null,
                                NativeAdLoader::new,
                                NativeAdViews.abSmallLight,
                                -1,
                                AdUtils.getAdSize(config.height <= 0 ? 50 : config.height),
                                0, 1, -1, -1L, 180000L));
                        int bannerType = AdmobBannerAdLoader.TYPE;
                        configMap.put("abb", new AdRenderCallback<>(
                                null,
                                AdmobBannerAdLoader::new,
                                null,
                                -1,
                                AdUtils.getAdSize(config.height > 0 ? config.height : defaultBannerHeight),
                                0, 1, -1, -1L, 180000L));
                        // The FAN entry is added only when that source is enabled, so the map
                        // holds two or three candidates.
                        if (AdSdkInitializer.isFanAdSourceEnabled()) {
                            int fanType = NativeBannerAdLoader.TYPE;
                            configMap.put("fann", new AdRenderCallback<>(
                                    null,
                                    NativeBannerAdLoader::new,
                                    NativeAdViews.fanSmallLight,
                                    -1,
                                    -1,
                                    0, 1, -1, -1L, 180000L));
                        }
                        // parseAdConfig receives the key held by config together with the
                        // candidate map; its list is what the manager loads.
                        loaders = AdUtils.parseAdConfig(config.key, configMap);
                    }
                    // The manager's answer becomes loadAd's return value.
                    loaded = manager.loadAd(key, loaders, listener);
                    break;
                }
            // Ordinal 1, medium layouts: unlike ordinal 0, the native and FAN heights are passed
            // as raw numbers with fallbacks 120 and 130, while the banner still goes through
            // getAdSize.
            case 1:
                {
                    AdLoaderManager manager = AdLoaderManager.getInstance(context);
                    if (config.isEnabled()) {
                        HashMap<String, AdRenderCallback> configMap = new HashMap<>();
                        int nativeType = NativeAdLoader.TYPE;
                        configMap.put("abn", new AdRenderCallback<>(
                                null,
                                NativeAdLoader::new,
                                NativeAdViews.abMediumLight,
                                -1,
                                config.height > 0 ? config.height : 120,
                                0, 1, -1, -1L, 180000L));
                        int bannerType = AdmobBannerAdLoader.TYPE;
                        configMap.put("abb", new AdRenderCallback<>(
                                null,
                                AdmobBannerAdLoader::new,
                                null,
                                -1,
                                AdUtils.getAdSize(config.height > 0 ? config.height : defaultBannerHeight),
                                0, 1, -1, -1L, 180000L));
                        if (AdSdkInitializer.isFanAdSourceEnabled()) {
                            int fanType = NetworkNativeAdLoader.TYPE;
                            configMap.put("fann", new AdRenderCallback<>(
                                    null,
                                    NetworkNativeAdLoader::new,
                                    NativeAdViews.fanMediumLight,
                                    -1,
                                    config.height > 0 ? config.height : 130,
                                    0, 1, -1, -1L, 180000L));
                        }
                        loaders = AdUtils.parseAdConfig(config.key, configMap);
                    }
                    loaded = manager.loadAd(key, loaders, listener);
                    break;
                }
            // Ordinal 2, large layouts: native sizes stay at -1, the banner height falls back to
            // 250 without getAdSize, and config.width is ignored.
            case 2:
                {
                    AdLoaderManager manager = AdLoaderManager.getInstance(context);
                    if (config.isEnabled()) {
                        HashMap<String, AdRenderCallback> configMap = new HashMap<>();
                        int nativeType = NativeAdLoader.TYPE;
                        configMap.put("abn", new AdRenderCallback<>(
                                null,
                                NativeAdLoader::new,
                                NativeAdViews.abLargeLight,
                                -1,
                                -1,
                                0, 1, -1, -1L, 180000L));
                        int bannerType = AdmobBannerAdLoader.TYPE;
                        // Screen width run through pxToDp, minus 24 and truncated to int; for
                        // example a result of 360 gives 336.
                        int bannerWidth = (int) (DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()) - 24.0F);
                        configMap.put("abb", new AdRenderCallback<>(
                                null,
                                AdmobBannerAdLoader::new,
                                null,
                                bannerWidth,
                                config.height > 0 ? config.height : 250,
                                0, 1, -1, -1L, 180000L));
                        if (AdSdkInitializer.isFanAdSourceEnabled()) {
                            int fanType = NetworkNativeAdLoader.TYPE;
                            configMap.put("fann", new AdRenderCallback<>(
                                    null,
                                    NetworkNativeAdLoader::new,
                                    NativeAdViews.fanLargeLight,
                                    -1,
                                    -1,
                                    0, 1, -1, -1L, 180000L));
                        }
                        loaders = AdUtils.parseAdConfig(config.key, configMap);
                    }
                    loaded = manager.loadAd(key, loaders, listener);
                    break;
                }
            // Ordinal 3 matches ordinal 2 with the second large layouts, except a positive
            // config.width overrides the computed banner width; for example point (300, 0) gives a
            // 300 by 250 banner.
            case 3:
                {
                    AdLoaderManager manager = AdLoaderManager.getInstance(context);
                    if (config.isEnabled()) {
                        HashMap<String, AdRenderCallback> configMap = new HashMap<>();
                        int nativeType = NativeAdLoader.TYPE;
                        configMap.put("abn", new AdRenderCallback<>(
                                null,
                                NativeAdLoader::new,
                                NativeAdViews.abLarge2Light,
                                -1,
                                -1,
                                0, 1, -1, -1L, 180000L));
                        int bannerType = AdmobBannerAdLoader.TYPE;
                        int bannerWidth = (int) (DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()) - 24.0F);
                        configMap.put("abb", new AdRenderCallback<>(
                                null,
                                AdmobBannerAdLoader::new,
                                null,
                                config.width > 0 ? config.width : bannerWidth,
                                config.height > 0 ? config.height : 250,
                                0, 1, -1, -1L, 180000L));
                        if (AdSdkInitializer.isFanAdSourceEnabled()) {
                            int fanType = NetworkNativeAdLoader.TYPE;
                            configMap.put("fann", new AdRenderCallback<>(
                                    null,
                                    NetworkNativeAdLoader::new,
                                    NativeAdViews.fanLarge2Light,
                                    -1,
                                    -1,
                                    0, 1, -1, -1L, 180000L));
                        }
                        loaders = AdUtils.parseAdConfig(config.key, configMap);
                    }
                    loaded = manager.loadAd(key, loaders, listener);
                    break;
                }
            // Ordinal 4, full-screen ads: the rewarded interstitial under "abf" and, if the FAN
            // source is enabled, the FAN interstitial under "fanf"; both pass -1 sizes, so the
            // point has no effect here.
            case 4:
                {
                    AdLoaderManager manager = AdLoaderManager.getInstance(context);
                    if (config.isEnabled()) {
                        HashMap<String, AdRenderCallback> configMap = new HashMap<>();
                        int interstitialType = RewardedInterstitialLoader.TYPE;
                        configMap.put("abf", new AdRenderCallback<>(
                                null,
                                RewardedInterstitialLoader::new,
                                null,
                                -1,
                                -1,
                                0, 1, -1, -1L, 180000L));
                        if (AdSdkInitializer.isFanAdSourceEnabled()) {
                            int fanType = InterstitialAdLoader.TYPE;
                            configMap.put("fanf", new AdRenderCallback<>(
                                    null,
                                    InterstitialAdLoader::new,
                                    null,
                                    -1,
                                    -1,
                                    0, 1, -1, -1L, 180000L));
                        }
                        loaders = AdUtils.parseAdConfig(config.key, configMap);
                    }
                    loaded = manager.loadAd(key, loaders, listener);
                    break;
                }
            // Ordinal 5 has a single rewarded source and no FAN entry, whatever
            // isFanAdSourceEnabled returns.
            case 5:
                {
                    AdLoaderManager manager = AdLoaderManager.getInstance(context);
                    if (config.isEnabled()) {
                        HashMap<String, AdRenderCallback> configMap = new HashMap<>();
                        int rewardedType = RewardedAdLoader.TYPE;
                        configMap.put("abr", new AdRenderCallback<>(
                                null,
                                RewardedAdLoader::new,
                                null,
                                -1,
                                -1,
                                0, 1, -1, -1L, 180000L));
                        loaders = AdUtils.parseAdConfig(config.key, configMap);
                    }
                    loaded = manager.loadAd(key, loaders, listener);
                    break;
                }
            // Ordinal 6 adds the app-open source and the rewarded interstitial together whenever
            // the config is enabled, with no FAN entry.
            case 6:
                {
                    AdLoaderManager manager = AdLoaderManager.getInstance(context);
                    if (config.isEnabled()) {
                        HashMap<String, AdRenderCallback> configMap = new HashMap<>();
                        int appOpenType = AppOpenLoader.TYPE;
                        configMap.put("abo", new AdRenderCallback<>(
                                null,
                                AppOpenLoader::new,
                                null,
                                -1,
                                -1,
                                0, 1, -1, -1L, 180000L));
                        int interstitialType = RewardedInterstitialLoader.TYPE;
                        configMap.put("abf", new AdRenderCallback<>(
                                null,
                                RewardedInterstitialLoader::new,
                                null,
                                -1,
                                -1,
                                0, 1, -1, -1L, 180000L));
                        loaders = AdUtils.parseAdConfig(config.key, configMap);
                    }
                    loaded = manager.loadAd(key, loaders, listener);
                    break;
                }
            // Any ordinal past 6 throws instead of returning; since each handled branch assigns
            // loaded before its break, the variable needs no initial value.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return loaded;
    }

    @Override
    public void releaseAd(String key) {
        AdLoaderManager manager = AdLoaderManager.getInstance(context);
        // Unlike destroyAd, the entry and its chain stay in the map, so isAdCanShow, isAdShowed
        // and showAd still see the loaded ad afterwards.
        AdLoaderManager.LoaderListener listener = manager.loaders.getOrDefault(key, null);
        if (listener != null) {
            // Only the listener reference is dropped; an unknown key does nothing.
            listener.listenerRef = null;
        }
    }

    @Override
    public void showAd(String key) {
        AdLoaderManager manager = AdLoaderManager.getInstance(context);
        AdLoaderManager.LoaderListener listener = manager.loaders.getOrDefault(key, null);
        if (listener != null) {
            AdLoaderChain chain = listener.loader;
            AdLoader loader = chain.currentLoader;
            // Acts only when an entry exists and its current loader reports isReady; otherwise the
            // call is silently ignored.
            if (loader != null && loader.isReady()) {
                // Calls load() on the chain's currentLoader, read from the chain again rather than
                // through the local variable.
                chain.currentLoader.load();
            }
        }
    }
}
