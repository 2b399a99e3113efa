/*
 * Builds the sticky recorder notification, whose custom-layout buttons send actions to
 * RecordService or open the main screen, and switches those buttons as recording starts, pauses
 * and finishes. getStickNotification must run before the state callbacks, because it stores the
 * RemoteViews and Notification that they edit and repost; until then the callbacks skip the layout
 * changes. Each state change reposts the stored Notification under one fixed id. The prepare,
 * error, info and interrupt callbacks are ignored.
 */
package app.capture3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bravolia.module.recorder.RecordService;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.base.ActionHandleActivity;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;

import app.common.CommonUtilsKt;
import app.core.base.recorder.api.RecordListener;
import app.core.base.recorder.api.RecordNotifier;
import app.recorder.feedback.SessionControl;
import app.recorder.feedback.SessionHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecordNotificationController implements RecordNotifier, RecordListener {

    /**
     * Created from the constructor's context and used only by postNotification.
     */
    public final NotificationManagerCompat notificationManager;
    /**
     * Both fields are set by getStickNotification and replaced on each call. The state callbacks
     * edit remoteViews and repost notification.
     */
    public Notification notification;
    public RemoteViews remoteViews;

    public RecordNotificationController(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        this.notificationManager = manager;
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Notification getStickNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_stick_notification);
        String id = "RecordService";
        String name = "Notifications";
        // Importance 1 equals NotificationManager.IMPORTANCE_MIN, the lowest importance above
        // none.
        int importance = 1;
        // Channels exist only from Android 8; on older systems the builder's channel id is not
        // used. Creating a channel that already exists does not change its importance.
        if(CommonUtilsKt.isSdkAtLeast(Build.VERSION_CODES.O)) {
            NotificationManager systemService = context.getSystemService(NotificationManager.class);
            if(systemService != null) {
                NotificationChannel channel = new NotificationChannel(id, name, importance);

                channel.setShowBadge(false);
                // A null sound and no badge keep the channel silent and off launcher badges.
                channel.setSound(null, null);
                systemService.createNotificationChannel(channel);
            }
        }

        PendingIntent screenshotPending;
        PendingIntent stopPending;
        PendingIntent togglePending;
        PendingIntent recordPending;
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each button gets its own RecordService intent, and the intents differ only in the action
        // name passed in.
        Intent recordStartIntent = RecordService.createIntent(context, "act_recordStart", "notify");
        Intent recordToggleIntent = RecordService.createIntent(context, "act_recordToggle", "notify");
        Intent recordStopIntent = RecordService.createIntent(context, "act_recordStop", "notify");
        Intent captureIntent = RecordService.createIntent(context, "act_capture", "notify");
        // Every button uses its own request code. Two PendingIntents with equal intents and the
        // same code would be one object, and FLAG_UPDATE_CURRENT would let the last one overwrite
        // the other's extras.
        int exitRequestCode = 65376;
        Intent exitIntent = RecordService.createIntent(context, "act_exit", "notify");

        // FLAG_IMMUTABLE fixes the intents once they are created. FLAG_UPDATE_CURRENT refreshes an
        // existing matching PendingIntent with the new extras instead of keeping the old ones.
        PendingIntent exitPending = PendingIntent.getService(
                context, exitRequestCode, exitIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                                      );
        PendingIntent homePending = PendingIntent.getActivity(
                context, 65328, mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // From Android 12 the actions are routed through an activity instead of starting the service directly.
        if(CommonUtilsKt.isSdkAtLeast(Build.VERSION_CODES.S)) {
            // Each service intent is wrapped in an ActionHandleActivity intent. The request codes
            // match the older branch, so each button keeps the same code on every version.
            recordPending = PendingIntent.getActivity(
                    context, 65344, ActionHandleActivity.createIntent(context, recordStartIntent),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                                     );
            togglePending = PendingIntent.getActivity(
                    context, 65345, ActionHandleActivity.createIntent(context, recordToggleIntent),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                                     );
            stopPending = PendingIntent.getActivity(
                    context, 65347, ActionHandleActivity.createIntent(context, recordStopIntent),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                                   );
            screenshotPending = PendingIntent.getActivity(
                    context, 65360, ActionHandleActivity.createIntent(context, captureIntent),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                                         );
        } else {
            recordPending = PendingIntent.getService(
                    context, 65344, recordStartIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                                    );
            togglePending = PendingIntent.getService(
                    context, 65345, recordToggleIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                                    );
            stopPending = PendingIntent.getService(
                    context, 65347, recordStopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                                  );
            screenshotPending = PendingIntent.getService(
                    context, 65360, captureIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                                        );
        }

        // Wires all six buttons; the state callbacks change only which ones are visible.
        remoteViews.setOnClickPendingIntent(R.id.notify_home, homePending);
        remoteViews.setOnClickPendingIntent(R.id.notify_screenshot, screenshotPending);
        remoteViews.setOnClickPendingIntent(R.id.notify_exit, exitPending);
        remoteViews.setOnClickPendingIntent(R.id.notify_record, recordPending);
        remoteViews.setOnClickPendingIntent(R.id.notify_record_toggle, togglePending);
        remoteViews.setOnClickPendingIntent(R.id.notify_record_stop, stopPending);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);
        builder.setWhen(0L);
        builder.setSmallIcon(R.drawable.ic_launcher_small);
        // Priority -2 is NotificationCompat.PRIORITY_MIN, the pre-Android 8 counterpart of the
        // minimum-importance channel.
        builder.setPriority(-2);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setCustomContentView(remoteViews);
        builder.setAutoCancel(false);
        Notification builtNotification = builder.build();
        // Stored so the state callbacks can edit and repost them. Calling this method again swaps
        // in fresh copies with the layout's initial visibilities.
        this.remoteViews = remoteViews;
        this.notification = builtNotification;
        return builtNotification;
    }

    @Override
    public void onRecordStart() {
        // Null until getStickNotification has run, in which case the layout is left alone.
        RemoteViews views = this.remoteViews;
        if(views != null) {
            views.setViewVisibility(R.id.notify_record, View.GONE);
            views.setViewVisibility(R.id.notify_exit, View.GONE);
            SessionControl session = SessionHolder.INSTANCE.getSession();
            boolean showToggle = false;
            // The toggle appears only for an active session. Otherwise its visibility stays as it
            // was, for example still hidden after an earlier finish.
            if(session != null && session.isActive()) {
                showToggle = true;
            }

            if(showToggle) {
                views.setViewVisibility(R.id.notify_record_toggle, View.VISIBLE);
                // The four drawable slots are left, top, right and bottom, so the pause icon sits
                // above the text. While recording, the toggle offers pause.
                views.setTextViewCompoundDrawables(R.id.notify_record_toggle, 0, R.drawable.ic_pause, 0, 0);
                views.setTextViewText(R.id.notify_record_toggle, CommonUtilsKt.getTextRes(R.string.kn_pause));
            }

            // Screenshot is hidden while recording. onRecordPause leaves it alone, so it stays
            // hidden through a pause until onRecordFinish shows it.
            views.setViewVisibility(R.id.notify_screenshot, View.GONE);
            views.setViewVisibility(R.id.notify_record_stop, View.VISIBLE);
        }

        this.postNotification();
    }

    @Override
    public void onRecordPause() {
        RemoteViews views = this.remoteViews;
        if(views != null) {
            views.setViewVisibility(R.id.notify_record, View.GONE);
            views.setViewVisibility(R.id.notify_exit, View.GONE);
            SessionControl session = SessionHolder.INSTANCE.getSession();
            boolean showToggle = false;
            if(session != null && session.isActive()) {
                showToggle = true;
            }

            if(showToggle) {
                views.setViewVisibility(R.id.notify_record_toggle, View.VISIBLE);
                // The paused state flips the toggle to the play icon and resume text, with the
                // same active-session check.
                views.setTextViewCompoundDrawables(R.id.notify_record_toggle, 0, R.drawable.ic_play, 0, 0);
                views.setTextViewText(R.id.notify_record_toggle, CommonUtilsKt.getTextRes(R.string.kn_resume));
            }

            views.setViewVisibility(R.id.notify_record_stop, View.VISIBLE);
        }

        this.postNotification();
    }

    @Override
    public void onRecordPrepare() {
    }

    @Override
    public void onRecordError(int what, Throwable throwable) {
    }

    @Override
    public void onRecordFinish(Uri saveUri, String path) {
        RemoteViews views = this.remoteViews;
        if(views != null) {
            // Restores the idle layout by reversing onRecordStart: record, exit and screenshot
            // become visible, and toggle and stop are hidden.
            views.setViewVisibility(R.id.notify_record, View.VISIBLE);
            views.setViewVisibility(R.id.notify_exit, View.VISIBLE);
            views.setViewVisibility(R.id.notify_record_toggle, View.GONE);
            views.setViewVisibility(R.id.notify_record_stop, View.GONE);
            views.setViewVisibility(R.id.notify_screenshot, View.VISIBLE);
        }

        this.postNotification();
    }

    @Override
    public void onRecordInfo(int what, String extras) {
    }

    @Override
    public void onRecordInterrupt(int reason, Function0<Unit> proceed) {
    }

    /**
     * Sends the stored notification again. Every state callback ends here, even when the layout
     * was not changed.
     */
    public final void postNotification() {
        NotificationManagerCompat manager = this.notificationManager;
        Notification currentNotification = this.notification;

        // Id 9083150 is fixed, so each post replaces the previous notification.
        manager.notify(9083150, currentNotification);
    }
}
