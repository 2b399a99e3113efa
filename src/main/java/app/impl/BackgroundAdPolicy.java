/*
 * Configures background full-screen ads. It supplies the config keys, names the activities during
 * which such an ad must not appear, and allows display only for users who are not new and whose
 * interval check passes. onBgFullShowed stores the current time under the same key that the
 * interval check is given, so each show restarts the interval. The other ad callbacks do nothing.
 */
package app.impl;

import android.app.Activity;

import com.bravolia.module.photoedit.ImageEditActivity;
import com.bravolia.module.videoedit.VideoEditActivity;
import com.google.android.gms.ads.AdActivity;

import app.ads.AdLoader;
import app.ads.background.BackgroundAdController;
import app.common.CommonUtilsKt;
import app.util2.Logger2;
import app.util2.PrefsUtil;
import app.ext.kit.util.ExtensionsKt;
import app.splash.base.PermissionActivity;

public final class BackgroundAdPolicy extends BackgroundAdController {
    @Override
    public String getBgAdKey() {
        return "ad_bg_full";
    }

    @Override
    public String getBgAdDelayConfigKey() {
        return "ad_bg_show_delay";
    }

    @Override
    public boolean isCurrentActPreventBgAd(Activity activity) {
        // Blocked only on the splash screen of a PermissionActivity, on an ad activity, or in
        // either editor; other PermissionActivity screens still allow the ad.
        return ((activity instanceof PermissionActivity) && ((PermissionActivity) activity).isSplashScreen()) || (activity instanceof AdActivity) || (activity instanceof ImageEditActivity) || (activity instanceof VideoEditActivity);
    }

    @Override
    public boolean isBgFullCanShow() {
        boolean userCheck = !CommonUtilsKt.isNewUser();
        // Given the same preference key that onBgFullShowed writes, together with the interval
        // config key.
        boolean intervalCheck = ExtensionsKt.evaluateAdDelayConfig("cs_bg_s_t", "ad_bg_interval");
        Logger2.debug("XLogger", "isBgFullCanShow: %s, %s", Boolean.valueOf(userCheck), Boolean.valueOf(intervalCheck));
        // Both checks are computed before logging, so the log shows each result even when the
        // first one fails.
        return userCheck && intervalCheck;
    }

    @Override
    public void onBgFullShowed() {
        PrefsUtil.putLong("cs_bg_s_t", System.currentTimeMillis());
        Logger2.infoAndReport("Ads", "markBgFullShowed");
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdReward(Object reward) {
    }

    @Override
    public void onLoadStart(AdLoader loader) {
    }
}
