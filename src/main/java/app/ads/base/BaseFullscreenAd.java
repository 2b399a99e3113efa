/*
 * Adds show-once tracking for fullscreen ads. load displays the ad and marks it shown,
 * startLoading clears shown and closed for a new request, and onOpened and onClosed notify the
 * listener. A shown ad is no longer ready, so the next show requests a new one.
 */
package app.ads.base;

import ad.util.AdUtils;

import app.ads.AdLoader.AdEventListener;
import app.ads.AdRenderCallback;
import app.common.CommonUtilsKt;

public abstract class BaseFullscreenAd<T> extends BaseAd<T> {
    public boolean shown = false;
    public boolean closed = false;

    public BaseFullscreenAd(AdRenderCallback<T> config, AdEventListener listener) {
        super(config, listener);
    }

    @Override
    public boolean isReady() {
        return super.isReady() && !shown;
    }

    @Override
    public final boolean isExpired() {
        // The ad counts as expired while it is on screen: shown but not yet closed.
        return shown && !closed;
    }

    @Override
    public final void load() {
        //显示广告
        AdUtils.logWarning("Ad id: %s, showAd", config.adId);
        // shown is set before showAd, so isReady is already false when the display begins.
        shown = true;

        showAd();
    }

    public abstract void showAd();

    @Override
    public final long getExpireTime(AdRenderCallback config) {
        // Fullscreen ads read their default lifetime from full_ad_expire instead of
        // ad_expire_time.
        return config.expireTime == -1 ? CommonUtilsKt.getLong2("full_ad_expire") : config.expireTime;
    }

    @Override
    public void startLoading() {
        super.startLoading();

        shown = false;
        closed = false;
    }

    public void onClosed() {
        AdUtils.logWarning("Ad id: %s, onCloseAd", config.adId);
        closed = true;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void onOpened() {
        AdUtils.logWarning("Ad id: %s, onOpenAd", config.adId);
        // An opened ad gets a -1 deadline, so canShow rejects it afterwards.
        expireTime = -1;
        if (listener != null) {
            listener.onAdShowed();
        }
    }
}
