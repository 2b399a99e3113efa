/*
 * Holds the load and lifecycle state for one ad unit and turns network callbacks into
 * AdEventListener events. Subclasses implement requestAd and release2. show either reports a fresh
 * held ad through onLoadSuccess or calls startLoading and requestAd, after which the network calls
 * onLoaded or onLoadError. The loading, loaded and destroyed flags, plus expireTime, decide
 * whether a held ad may be reused.
 */
package app.ads.base;

import android.content.Context;
import android.util.Log;
import android.view.View;

import ad.util.AdUtils;

import app.ads.AdLoader;
import app.ads.AdLoader.AdEventListener;
import app.ads.AdRenderCallback;
import app.common.CommonUtilsKt;

import com.google.android.gms.ads.AdRequest;

import java.util.Objects;

public abstract class BaseAd<T> implements AdLoader<T> {

    public final AdRenderCallback<T> config;
    public AdEventListener listener;
    public boolean loading = false;
    public boolean loaded = false;
    public boolean destroyed = false;
    /**
     * Time in ms until which the ad may be shown; it is 0 while loading and -1 after a click, so
     * canShow is false in both cases.
     */
    public long expireTime;
    public long loadStartTime;
    public T ad;

    public BaseAd(AdRenderCallback<T> config, AdEventListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void load() {

    }

    public long getExpireTime(AdRenderCallback config) {
        // A config value of -1 means the lifetime comes from the ad_expire_time setting.
        return config.expireTime == -1 ? CommonUtilsKt.getLong2("ad_expire_time") : config.expireTime;
    }

    public abstract void release2(Context context);

    public abstract void requestAd(Context context);

    public boolean isTestDevice(Context context) {
        if (CommonUtilsKt.isDebugBuild()) {
            AdRequest.Builder configuration = new AdRequest.Builder();
            AdRequest requestConfiguration = configuration.build();
            if (requestConfiguration.isTestDevice(context)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isLoaded() {
        // True only while a load is running and within its timeout; with a 30000 ms timeout, a
        // load started 31 s ago gives false.
        if (!loading) {
            return false;
        }

        long loadTimeDistance = System.currentTimeMillis() - loadStartTime;
        long loadTimeout = config.loadTimeout == -1 ? CommonUtilsKt.getLong2("ad_load_timeout") : config.loadTimeout;
        return loadTimeDistance <= loadTimeout;
    }

    @Override
    public final int getPriority() {
        return config.priority;
    }

    @Override
    public View createView(Context context) {
        // A configured view factory wins; otherwise the ad itself is used if it is a View, else
        // null.
        if (config != null && config.viewFactory != null) {
            return config.viewFactory.createView(context, ad, config);
        }
        if (ad instanceof View) {
            return (View) ad;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return !destroyed && loaded && ad != null;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseAd<?> baseAd = (BaseAd<?>) o;
        // Equality and hashCode depend only on the ad object, so two instances of one class that
        // both hold null compare equal.
        return Objects.equals(ad, baseAd.ad);
    }

    @Override
    public AdRenderCallback<T> getAdData() {
        return config;
    }

    @Override
    public final void release(Context context) {
        // destroyed is set before release2 so that late onLoaded or onLoadError calls return
        // early.
        destroyed = true;
        listener = null;
        release2(context);
        AdUtils.logError("Ad id: %s, destroyAd", config.adId);
    }

    @Override
    public boolean canShow() {
        return System.currentTimeMillis() < expireTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ad);
    }

    @Override
    public final void show(Context context) {
        // A new request is made when no ad is ready or its time has passed; otherwise success is
        // reported without a network call.
        if (!isReady() || !canShow()) {
            startLoading();
            requestAd(context);
        } else {
            if (listener != null) {
                listener.onLoadSuccess(this);
            }
        }
    }

    public void onClick() {
        AdUtils.logWarning("Ad id: %s, onClickAd", config.adId);
        // After a click, canShow is false, so the clicked ad is not reused.
        expireTime = -1;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void onLoadError(Object errorObj) {
        AdUtils.logError("Ad id: %s, load error: %s", config.adId, errorObj);
        if (destroyed) {
            return;
        }
        // Only the first result of a load reaches the listener. loaded becomes true even on
        // failure, so isReady also relies on ad being non-null.
        if (!loaded && listener != null) {
            listener.onLoadFailed(this);
        }
        loaded = true;
        loading = false;
    }

    public void startLoading() {
        AdUtils.logWarning("Ad id: %s, loading", config.adId);
        loading = true;
        loaded = false;
        destroyed = false;
        // A zero deadline keeps canShow false until onLoaded sets a new one.
        expireTime = 0;
        loadStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onLoadStart(this);
        }
    }

    public boolean onLoaded(T adObj) {
        Object[] args = {config.adId};
        if (CommonUtilsKt.isLogEnabled()) {
            Log.i("AdLogger", AdUtils.format("Ad id: %s, load success", args));
        }
        // Results for a released ad are dropped, and the false return tells the caller.
        if (destroyed) {
            return false;
        }
        ad = adObj;
        if (!loaded && listener != null) {
            listener.onLoadSuccess(this);
        }
        loaded = true;
        loading = false;
        long nowTime = System.currentTimeMillis();
        // A load finishing at 1000 ms with a lifetime of 3600000 gives expireTime 3601000.
        expireTime = nowTime + getExpireTime(config);
        return true;
    }
}
