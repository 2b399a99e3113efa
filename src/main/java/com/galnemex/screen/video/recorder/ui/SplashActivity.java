/*
 * Shows the launch screen, decides whether a full-screen splash ad should appear, and then opens
 * MainActivity. onStart either waits for the ad, so that only the ad callbacks or a back press
 * lead on, or starts the ad load and posts a SplashToMainTask after a delay. navigatedToMain keeps
 * these paths from opening MainActivity twice.
 */
package com.galnemex.screen.video.recorder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.splashscreen.SplashScreen;

import app.splash.SplashAdLoader;
import app.splash.SplashEnabledCheck;
import app.splash.SplashToMainTask;
import app.splash.base.PermissionActivity;
import app.ads.AdListeners;
import app.ads.AdLoader;
import app.ads.background.BackgroundAdService;
import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.util2.Logger2;
import app.util2.PrefsUtil;
import app.util2.ThreadUtils;
import app.ext.kit.util.ExtensionsKt;

import com.galnemex.screen.video.recorder.ui.main.MainActivity;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashActivity extends PermissionActivity implements AdLoader.AdEventListener {
    @Deprecated
    public static final String TAG = SplashActivity.class.getName();
    @Deprecated
    public static AtomicBoolean firstLaunch = new AtomicBoolean(true);
    public long lastBackPressTime;
    public boolean splashFullShowed;
    public boolean navigatedToMain;
    private boolean awaitingSplashFull;

    public SplashActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The splash-screen compat library requires installSplashScreen before super.onCreate;
        // here it is used only from API 31.
        SplashScreen splashScreen = CommonUtilsKt.isSdkAtLeast(31) ? SplashScreen.installSplashScreen(this) : null;
        super.onCreate(savedInstanceState);
        if(splashScreen != null) {
            splashScreen.setKeepOnScreenCondition(SplashEnabledCheck.INSTANCE);
        }

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // -1 is AppCompatDelegate's follow-system night mode, set before the base context is
        // attached.
        this.getDelegate().setLocalNightMode(-1);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getAndSet returns the old value and clears it in one step, so two starts cannot both see
        // a first launch.
        boolean isFirstLaunch = SplashActivity.firstLaunch.getAndSet(false);
        SplashAdLoader loader = new SplashAdLoader(this);
        // Reset on every start so a previous start's waiting state cannot let onLoadFailed open
        // MainActivity.
        this.awaitingSplashFull = false;
        Logger2.infoAndReport(TAG, "splash start init, first launch=%s, this=%s", isFirstLaunch, this);
        boolean notNewUser = !CommonUtilsKt.isNewUser();
        // onAdShowed writes the same key, so the interval is measured from the last shown splash
        // ad.
        boolean intervalPassed = ExtensionsKt.evaluateAdDelayConfig("cs_sp_s_t", "ad_splash_interval");
        Logger2.debug("XLogger", "isSplashFullCanShow: %s, %s", notNewUser, intervalPassed);
        if(notNewUser && intervalPassed) {
            if(ServiceLocator.get(BackgroundAdService.class).isAdCanShow("ad_splash_full")) {
                Logger2.infoAndReport(TAG, "splash full show");
                // Returns without scheduling SplashToMainTask. In this case MainActivity is opened
                // only by onAdClosed, onLoadFailed or finishApp.
                this.awaitingSplashFull = true;
                ThreadUtils.mainHandler.postDelayed(loader, 500L);
                return;
            }
            Logger2.infoAndReport(TAG, "splash full load");
            loader.run();
        }
        if(isTaskRoot()) {
            Logger2.infoAndReport(TAG, "prepare to main");
            SplashToMainTask task = new SplashToMainTask(this);
            // Example: a cold start posts the task 5000 ms ahead, a later return to the splash 300
            // ms ahead.
            long delay = (isFirstLaunch ? 5000L : 300L);
            ThreadUtils.mainHandler.postDelayed(task, delay);
        } else {
            // Not being the task root means another activity of the task is already below, so the
            // splash just closes.
            this.finish();
        }

    }

    @Override
    public void finishApp() {
        Logger2.infoAndReport(TAG, "back press, showed=%s", this.splashFullShowed);
        // The first back press only records the time; a second one within 2 s, or any after the ad showed, opens the main screen.
        if(!this.splashFullShowed && this.lastBackPressTime + 2000L <= System.currentTimeMillis()) {
            // Example: from 0, a press at 10000 ms is recorded; one at 11500 ms fails 12000 <=
            // 11500 and opens MainActivity, while one at 12500 ms is only recorded again.
            this.lastBackPressTime = System.currentTimeMillis();
        } else {
            this.launchMainActivity();
        }
    }

    public final void launchMainActivity() {
        // Set first so onAdClosed and onLoadFailed, which check it, do not start MainActivity a
        // second time.
        this.navigatedToMain = true;
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK with NEW_TASK removes the splash and any other activity of the task, leaving
        // MainActivity alone in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (Exception e1) {
            Logger2.error("ActivityUtil", e1, "start activity failed");
        }
        // Reached even when the start failed, so the splash still finishes; transition 0, 0 turns
        // off the switch animation.
        this.overridePendingTransition(0, 0);
        this.finish();
    }

    @Override
    public void onLoadStart(AdLoader<?> node) {
        AdListeners.notifyLoadStart(this, node);
    }

    @Override
    public void onLoadFailed(AdLoader<?> node) {
        // Only the waiting path posts no SplashToMainTask, so a failure on the other path is left
        // to that task.
        if(this.awaitingSplashFull && !this.navigatedToMain && !this.splashFullShowed) {
            this.launchMainActivity();
        }
    }

    @Override
    public void onLoadSuccess(AdLoader<?> node) {
        // An ad that arrives after the activity began finishing is not shown.
        if(!this.isFinishing()) {
            node.show(this);
        }
    }

    @Override
    public void onAdShowed() {
        Logger2.infoAndReport(TAG, "splash full showed, this=%s", this);
        this.splashFullShowed = true;
        PrefsUtil.putLong("cs_sp_s_t", System.currentTimeMillis());
        Logger2.infoAndReport("Ads", "markSplashFullShowed");
    }

    @Override
    public void onAdClosed() {
        Logger2.infoAndReport(TAG, "splash full closed, showed=%s, this=%s", this.navigatedToMain, this);
        if(!this.navigatedToMain) {
            this.launchMainActivity();
        }

    }

    @Override
    public void onAdClicked() {
        AdListeners.notifyAdClicked(this);
    }

    @Override
    public void onAdReward(Object extra) {
        AdListeners.notifyAdReward(this, extra);
    }
}
