/*
 * Shows a floating overlay bubble when a recording session starts and removes it when the session
 * ends, and schedules or cancels a periodic WorkManager job for SGuardWorker alongside it. The job
 * is tagged with RecordService's class name, and both the start and end callbacks cancel work by
 * that same tag, so the tag is what ties them together. Start cancels before it enqueues, so
 * repeated starts leave one periodic request rather than a pile of duplicates. onInitialized and
 * onFinalized do nothing.
 */
package app.capture3;

import android.app.Service;

import androidx.work.Data;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.bravolia.module.recorder.RecordService;
import com.bravolia.module.sguard.SGuardWorker;
import com.galnemex.screen.video.recorder.TheApplication;

import app.common.CommonUtilsKt;
import app.util2.Logger2;
import app.core.base.recorder.api.RecordSessionListener;
import app.floating.overlay.FloatOverlayManager;
import app.floating.overlay.FloatingBubbleController;

import java.util.concurrent.TimeUnit;

public final class SGuardRecordListener implements RecordSessionListener {
    @Override // app.core.base.recorder.api.RecordSessionListener
    public void onInitialized() {
    }

    @Override // app.core.base.recorder.api.RecordSessionListener
    public void onFinalized() {
    }

    @Override // app.core.base.recorder.api.RecordSessionListener
    public void onRecordSessionEnd(boolean z) {
        // Cleanup runs only when the flag is true; an end reported with false leaves both the
        // overlay and the scheduled job in place.
        if (z) {
            Logger2.infoAndReport("FloatOverlayManager", "hide overlay view: " + FloatOverlayManager.isOverlayShowing);
            if (FloatOverlayManager.isOverlayShowing) {
                // A failed dismiss is logged rather than thrown, so the job cancellation below
                // still runs.
                try {
                    FloatingBubbleController overlayView = FloatOverlayManager.overlayView;
                    if (overlayView != null) {
                        overlayView.dismiss();
                    }
                } catch (Exception e) {
                    Logger2.reportError2("FloatOverlayManager", e, "hide overlay view failed");
                }
            }
            // Cleared even when dismiss failed or no overlay was showing, so a later start does
            // not reuse a stale controller.
            FloatOverlayManager.overlayView = null;
            TheApplication context = TheApplication.getInstance();
            Class<? extends Service> cls = RecordService.class;
            Logger2.infoAndReport("SGuard", "stop SGuard: %s", cls.getName());
            WorkManager.getInstance(context).cancelAllWorkByTag(cls.getName());
        }
    }

    @Override // app.core.base.recorder.api.RecordSessionListener
    public void onRecordSessionStart() {
        // Without overlay permission the bubble is skipped, but the job below is still scheduled.
        if (CommonUtilsKt.canDrawOverlays(TheApplication.getInstance())) {
            FloatOverlayManager floatOverlayManager = FloatOverlayManager.INSTANCE;
            // Prevents a second bubble from being attached when one is already present.
            if (!floatOverlayManager.isBubbleAttached()) {
                floatOverlayManager.showOverlay();
            }
        }
        TheApplication context = TheApplication.getInstance();
        Class<? extends Service> cls = RecordService.class;
        Data payload = Data.EMPTY;
        Logger2.infoAndReport("SGuard", "start SGuard: %s", cls.getName());
        // Removes any earlier request carrying this tag first, so each start leaves a single
        // periodic job.
        WorkManager.getInstance(context).cancelAllWorkByTag(cls.getName());
        // Repeats every 15 minutes with a 5-minute flex window, so each run falls within the last
        // 5 minutes of its 15-minute period; 15 minutes is WorkManager's minimum periodic
        // interval.
        PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(SGuardWorker.class, 15, TimeUnit.MINUTES, 5, TimeUnit.MINUTES);
        requestBuilder.addTag(cls.getName());
        Data.Builder dataBuilder = new Data.Builder();
        String str = "SGuardWorker_sk";
        // The worker receives the service class name under this key; merging the empty payload
        // afterwards adds no entries.
        dataBuilder.putString(str, cls.getName());
        dataBuilder.putAll(payload);
        Data inputData = dataBuilder.build();
        requestBuilder.setInputData(inputData);
        PeriodicWorkRequest request = requestBuilder.build();
        WorkManager.getInstance(context).enqueue(request);
    }
}
