/*
 * Records an overlay permission request made while trying to show the floating bubble: it logs the
 * attempt, stamps the request time on the main activity and reports the event.
 */
package app.main.listeners;

import android.os.SystemClock;

import com.galnemex.screen.video.recorder.ui.main.MainActivity;

import app.common.AppUtils;
import app.util2.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OverlayPermissionGrantedAction extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    @Override
    public Unit invoke() {
        Logger2.infoAndReport("MainActivity", "tryShowFloatBubble to grant");
        // elapsedRealtime counts from boot and ignores wall-clock changes, so the stored time
        // suits interval checks.
        activity.lastBubbleRequestTime = SystemClock.elapsedRealtime();
        AppUtils.reportWhatEvent("MainActivity", "ReqOverlayPermission");
        return Unit.INSTANCE;
    }

    public OverlayPermissionGrantedAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
