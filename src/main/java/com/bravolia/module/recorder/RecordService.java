/*
 * Runs screen recording as a foreground service that is also its own lifecycle owner and view
 * model store owner, and drives a RecordMediaSession through actions carried by start intents.
 * onCreate builds the session and publishes it. Each onStartCommand shows the sticky notification,
 * opens the session on the first command and dispatches the intent action. onDestroy ends the
 * session before the lifecycle reaches ON_DESTROY, and because the session holds a StopServiceRef,
 * ending the session also stops this service.
 */
package com.bravolia.module.recorder;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.common.AppUtils;
import app.service.ServiceLocator;
import app.util2.Logger2;
import app.util2.PermissionUtil;
import app.core.base.recorder.api.RecordNotifier;
import app.recorder.feedback.RecordMediaSession;
import app.recorder.feedback.SessionControl;
import app.recorder.feedback.SessionHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RecordService extends Service implements LifecycleOwner, ViewModelStoreOwner {
    public static final int DEFAULT_FLAGS = 0;
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public final ViewModelStore viewModelStore = new ViewModelStore();

    // Sticky foreground notification, built on first use.
    public final Lazy notificationLazy = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            ServiceLocator.Companion companion = ServiceLocator.Companion;

            ServiceLocator serviceLocator = companion.get(RecordNotifier.class);
            serviceLocator.withContext(RecordService.this);
            serviceLocator.withLifecycle(RecordService.this);
            RecordNotifier recordNotifier = (RecordNotifier) serviceLocator.build();
            return recordNotifier.getStickNotification(RecordService.this);
        }
    });
    private static final String TAG = "RecordService";

    /**
     * Builds the start intent that onStartCommand reads: the action picks the command and
     * "ky_from" names the caller; the value "notify" makes the toggle, start, stop and capture
     * commands collapse the status bar first.
     */
    public static final Intent createIntent(Context context, String act, String from) {
        Intent intent = new Intent(context, RecordService.class);
        RecordService.putSessionExtras(intent, act, from);

        return intent;
    }

    public static final Intent putSessionExtras(Intent intent, String act, String from) {
        intent.setAction(act);
        intent.putExtra("ky_from", from);
        return intent;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return this.viewModelStore;
    }

    public SessionControl recorder;

    /**
     * Set by the first onStartCommand so the session's reset runs once per service instance;
     * cleared again in onDestroy.
     */
    public boolean sessionStarted;


    /**
     * Keeps the session both here and in SessionHolder, writing the shared copy under
     * SessionHolder.lock so other code sees the current session; passing null clears both.
     */
    public final void setRecorder(SessionControl recordSession) {
        this.recorder = recordSession;
        synchronized (SessionHolder.lock) {
            SessionHolder.session = recordSession;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // The session receives this service as its context and lifecycle owner, plus a stop
        // reference that calls stopForeground and stopSelf when the session ends.
        RecordMediaSession recordMediaSession = new RecordMediaSession(this, new StopServiceRef(this), this);
        setRecorder(recordMediaSession);
        Logger2.infoAndReport(TAG, "service create");
    }


    @Override
    public void onDestroy() {
        SessionControl recordSession = this.recorder;
        // isPrepared being true here means the service is going away mid-recording, which is
        // reported as an error and as a page event.
        if (recordSession != null ? recordSession.isPrepared() : false) {
            Logger2.reportError2(TAG,
                    null,
                    "service stop but recording");
            AppUtils.reportPageEvent(TAG,
                    "Service_Stop_During_Recording");
        }
        Logger2.infoAndReport(TAG, "service destroy");
        this.sessionStarted = false;
        if (recordSession != null) {
            // Ends the session with isExit false; if act_exit already ended it, the session's own
            // state check turns this call into a log line.
            recordSession.setAudioEnabled(false);
        }
        setRecorder(null);
        getViewModelStore().clear();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String stringExtra;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Promoted to foreground on every command with the same id, so repeated starts update one
        // notification, which the lazy builds only once.
        startForeground(9083150, (Notification) this.notificationLazy.getValue());
        // A null intent, as the platform passes when restarting a sticky service, yields a null
        // action and caller, so only the session start below runs.
        String action = intent == null ? null : intent.getAction();
        if (intent == null) {
            stringExtra = null;
        } else {
            stringExtra = intent.getStringExtra("ky_from");
        }
        if (!this.sessionStarted) {
            this.sessionStarted = true;
            Logger2.infoAndReport(TAG, "session action: start");
            SessionControl recordSession = this.recorder;
            if (recordSession != null) {
                // Opens the session before any action is applied, so even the first command acts
                // on a started session.
                recordSession.reset();
            }
        }
        Logger2.infoAndReport(TAG, "session action: " + ((Object) action) + ", from: " + ((Object) stringExtra));
        if (action != null) {
            switch (action) {
                // Toggle pauses a recording in state 1 and resumes one in state 2 through the
                // session's dispose; in state 0 it does nothing.
                case "act_recordToggle":
                    if (Intrinsics.areEqual("notify", stringExtra)) {
                        PermissionUtil.collapseStatusBar(this);
                    }
                    SessionControl recordSession2 = this.recorder;

                    if (recordSession2 != null) {
                        recordSession2.dispose();
                        return 1;
                    }
                    return 1;
                // Exit ends the session with isExit true, unpublishes it, then removes the
                // notification and stops the service; unlike the other branches it falls through
                // to the common return.
                case "act_exit":
                    SessionControl recordSession3 = this.recorder;
                    if (recordSession3 != null) {
                        recordSession3.setAudioEnabled(true);
                    }
                    setRecorder(null);
                    stopForeground(true);
                    stopSelf();
                    break;
                case "act_recordStart":
                    if (Intrinsics.areEqual("notify", stringExtra)) {
                        PermissionUtil.collapseStatusBar(this);
                    }
                    SessionControl recordSession4 = this.recorder;

                    if (recordSession4 != null) {
                        recordSession4.start2();
                        return 1;
                    }
                    return 1;
                // Stop passes the caller as the stop reason, defaulting to "float" when none was
                // given; the session ignores the call when nothing is recording.
                case "act_recordStop":
                    if (Intrinsics.areEqual("notify", stringExtra)) {
                        PermissionUtil.collapseStatusBar(this);
                    }
                    SessionControl recordSession5 = this.recorder;
                    if (recordSession5 != null) {
                        String fromWhat = stringExtra;
                        if (fromWhat == null) {
                            fromWhat = "float";
                        }
                        recordSession5.setRecordPath(fromWhat);
                        return 1;
                    }
                    return 1;
                case "act_capture":
                    // Started from the notification: wait for the status bar to collapse.
                    int delay = 0;
                    if (Intrinsics.areEqual("notify", stringExtra)) {
                        PermissionUtil.collapseStatusBar(this);
                        delay = 500;
                    }
                    SessionControl recordSession6 = this.recorder;
                    if (recordSession6 != null) {
                        recordSession6.setState(delay);
                        return 1;
                    }
                    return 1;
            }
        }
        // 1 is START_STICKY, so the system may recreate the service after killing it; every branch
        // returns this value.
        return 1;
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
