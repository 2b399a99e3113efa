/*
 * Loads an app-open-sized ad when the app goes to the background and shows it when the app comes
 * back to the foreground. It shows the ad only if the ad is ready, the top activity allows it,
 * enough time has passed since the last fullscreen ad, and the app is not the pro version.
 * Subclasses supply the ad key, the delay config key and the per-activity and show-time rules.
 * With a positive delay, a dimmed loading overlay is added and a ShowBgAdRunnable on the main
 * handler shows the ad and removes the overlay. lastFullAdTime is updated whenever an ad activity
 * comes to the front.
 */
package app.ads.background;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdActivity;
import com.galnemex.screen.video.recorder.R;

import app.ads.AdLoader;
import app.ads.AdSize;
import app.ads.AdUtils;
import app.lifecycle.LifecycleListener;
import app.lifecycle.LifecycleMonitor;
import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.util2.Logger2;
import app.util2.ThreadUtils;

public abstract class BackgroundAdController implements LifecycleListener, AdLoader.AdEventListener {
    //上次全屏广告的时间
    public long lastFullAdTime = -1;

    public abstract void onBgFullShowed();
    public abstract boolean isBgFullCanShow();
    public abstract String getBgAdDelayConfigKey();
    public abstract String getBgAdKey();
    public abstract boolean isCurrentActPreventBgAd(Activity act);

    @Override
    public void onLoadStart(AdLoader adLoader) {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public void onEnterBackground() {

        BackgroundAdService bgAdService = ServiceLocator.get(BackgroundAdService.class);
        // The condition lambda asks isBgFullCanShow each time the loader evaluates it, not once
        // here.
        AdUtils.loadAdWithDefaults(bgAdService, getBgAdKey(), AdSize.OPEN, this, () -> isBgFullCanShow(), null, 16,
                null);
    }

    @Override
    public void onEnterForeground() {
        LifecycleMonitor lifecycleMonitor = ServiceLocator.get(LifecycleMonitor.class);
        Activity foregroundAct = lifecycleMonitor.getForegroundTopActivity();

        boolean isAdLoad = ServiceLocator.get(BackgroundAdService.class).isAdCanShow(getBgAdKey());
        // A null foreground activity blocks the ad, so isCurrentActPreventBgAd is never called
        // with null.
        boolean isNotPreventShowBgAd = foregroundAct != null && !isCurrentActPreventBgAd(foregroundAct);
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastFullAdTime;
        // Release builds need more than 600000 ms since the last fullscreen ad; an ad seen 4
        // minutes ago gives delta 240000, which is not enough. Debug builds only need a positive
        // delta.
        boolean isFullAdIntervalEnough = delta > (CommonUtilsKt.isDebugBuild() ? 0 : 600000);
        Logger2.info("XLogger", "pre show bg ad, isAdLoad: %s, isNotPreventShowBgAd: %s, isFullAdIntervalEnough: %s," +
                "%s", isAdLoad, isNotPreventShowBgAd, isFullAdIntervalEnough, 600000 - delta);
        if (isAdLoad && isNotPreventShowBgAd && isFullAdIntervalEnough && !CommonUtilsKt.isProVersion()) {
            Logger2.infoAndReport("AppBgAdLoadService", "show bg ad, foreAct: %s, lastFullTime: %s",
                    foregroundAct, lastFullAdTime);
            // A delay of zero or less skips the overlay and shows the ad at once.
            long delayShow = CommonUtilsKt.getLong2(getBgAdDelayConfigKey());
            if (delayShow > 0 && foregroundAct != null) {
                // The overlay goes into the activity's content frame so it covers the screen while
                // the delayed show is pending.
                ViewGroup group = foregroundAct.findViewById(android.R.id.content);
                View loadingView = foregroundAct.getLayoutInflater().inflate(R.layout.kn_view_circular_loading,
                        group, false);
                loadingView.setBackgroundColor(CommonUtilsKt.getColor(R.color.color_black_44));
                group.addView(loadingView);
                ShowBgAdRunnable showRunnable = new ShowBgAdRunnable(this, group, loadingView);
                ThreadUtils.mainHandler.postDelayed(showRunnable, delayShow);
            } else {
                ServiceLocator.get(BackgroundAdService.class).showAd(getBgAdKey());
            }
        }
    }

    @Override
    public void onForegroundActivityChange(Activity activity) {
        if (activity instanceof AdActivity ||
                "com.facebook.ads.AudienceNetworkActivity".equals(activity.getClass().getName())) {
            // Both the Google ad activity and the Audience Network activity count as fullscreen
            // ads and restart the interval.
            lastFullAdTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdShowed() {
        onBgFullShowed();
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdReward(Object obj) {

    }

    @Override
    public void onLoadSuccess(AdLoader<?> loader) {

    }

    @Override
    public void onLoadFailed(AdLoader<?> loader) {

    }
}
