/*
 * Drives one recording and screenshot session: it obtains the screen capture permission result,
 * runs an optional countdown, starts, pauses, resumes and stops the recorder, and reports results
 * and errors to collaborators found through the ServiceLocator. sessionState moves from 0 to 1 in
 * reset and to 2 in setAudioEnabled, and neither step can be undone. recordState is 0 when nothing
 * records, 1 is the state that pauseRecord acts on and isPrepared reports, and 2 is the state that
 * resume acts on. The projection result is cached in a static field shared by all sessions and
 * reused until an error clears it or a new answer replaces it. Stop, pause and resume cast this to
 * RecordMediaSession, and subclasses supply onProjectionReady and disposeRecord.
 */
package com.bravolia.module.recorder.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import app.capture.ImageTarget;
import app.capture.ScreenCaptureHandler;
import screen.capture.model.CaptureMode;
import screen.capture.model.CaptureParams;
import app.common.AppUtils;
import app.service.ServiceLocator;
import app.service.ServiceLocator;
import app.shake.ShakeDetector;
import app.util2.Logger2;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;
import app.util2.WrappedException;
import app.core.base.recorder.api.AudioSource;
import app.core.base.recorder.api.CaptureCallback;
import app.core.base.recorder.api.ErrorCodeListener;
import app.core.base.recorder.api.IllegalRecordStateException;
import app.core.base.recorder.api.OverlayProvider;
import app.core.base.recorder.api.OverlayView;
import app.core.base.recorder.api.PermissionRequester;
import app.core.base.recorder.api.RecordEngine;
import app.core.base.recorder.api.RecordListener;
import app.core.base.recorder.api.RecordSessionListener;
import app.core.base.recorder.api.RecordSettings;
import app.recorder.feedback.InfoForwarder;
import app.recorder.feedback.PrepareRecordingAction;
import app.recorder.feedback.RecordMediaSession;
import app.recorder.feedback.SessionCallbacks;
import app.recorder.feedback.SessionControl;
import app.recorder.feedback.VibrateRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class RecordBaseSession implements SessionControl, ImageTarget.ImageTargetListener, ShakeDetector.ShakeListener {
    public final Context context;
    public final String sessionName;
    public final Function0<Unit> onSessionEnd;
    /**
     * Told of each recordState change; the LinkedHashSet keeps listeners in insertion order and
     * ignores duplicates, and the set is emptied when the session ends.
     */
    public final Set<ErrorCodeListener> listeners = new LinkedHashSet<>();
    // Cached screen capture permission result, reused by later requests.
    public static Intent mediaProjectionData = null;
    /**
     * Stops any recording with the reason "ScreenOff" when the screen-off broadcast arrives; other
     * actions are ignored.
     */
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (Intrinsics.areEqual("android.intent.action.SCREEN_OFF", intent.getAction())) {
                setRecordPath("ScreenOff");
            }
        }
    };
    public int recordState;
    public int sessionState;
    public final RecordSettings config;
    public final RecordListener resultListener;
    public final CaptureCallback captureCallback;
    public final RecordSessionListener sessionCallback;
    public final OverlayView overlayView;
    public final ImageTarget eventHandler;
    public ShakeDetector mediaRecorder;

    public final PermissionRequester projectionRequester;


    /**
     * The result listener and capture callback are built with both the lifecycle and the context,
     * and the session listener only with the lifecycle. The ScreenCaptureHandler gets this session
     * as its listener, so its image callbacks come back to onImageStart, onImageLoaded and
     * onImageError.
     */
    public RecordBaseSession(Context context, String name, Function0<Unit> onSessionEndCallback, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.sessionName = name;
        this.onSessionEnd = onSessionEndCallback;
        Object service = ServiceLocator.get(RecordSettings.class);

        this.config = (RecordSettings) service;

        ServiceLocator.Companion companion = ServiceLocator.Companion;

        this.projectionRequester = (PermissionRequester) companion.get(PermissionRequester.class).build();
        ServiceLocator serviceLocator = companion.get(RecordListener.class);
        serviceLocator.withLifecycle(lifecycleOwner);
        serviceLocator.withContext(context);

        this.resultListener = (RecordListener) serviceLocator.build();
        ServiceLocator serviceLocator2 = companion.get(CaptureCallback.class);
        serviceLocator2.withLifecycle(lifecycleOwner);
        serviceLocator2.withContext(context);

        this.captureCallback = (CaptureCallback) serviceLocator2.build();
        ServiceLocator serviceLocator3 = companion.get(RecordSessionListener.class);
        serviceLocator3.withLifecycle(lifecycleOwner);

        this.sessionCallback = (RecordSessionListener) serviceLocator3.build();

        this.overlayView = ((OverlayProvider) companion.get(OverlayProvider.class).build()).getOverlayView(context);
        this.eventHandler = new ScreenCaptureHandler(context, this);
    }


    /**
     * Takes a screenshot: the overlay is hidden and the capture callback told to prepare before
     * the projection is requested; a failure reaches handleErrorEvent as a capture error with code
     * 2300.
     */
    @Override
    public void setState(int delayMs) {
        Logger2.infoAndReport(sessionName, "startCapture");
        this.overlayView.setVisible(false);
        this.captureCallback.onCapturePrepare();
        Function2 onProjection = new Function2() {
            @Override
            public Object invoke(Object data, Object fromRequest) {
                Intent intent = (Intent) data;
                boolean booleanValue = ((Boolean) fromRequest).booleanValue();
                // A freshly granted projection waits 250 ms and a cached one waits the caller's
                // delay; for example, delayMs 500 waits 500 ms with a cached result and 250 ms
                // after a new grant.
                long delay = booleanValue ? 250L : delayMs;
                CaptureParams.Builder builder = new CaptureParams.Builder(CaptureMode.SAVE_DOUBLE, intent);
                builder.enabled = true;
                builder.delay = delay;
                eventHandler.onRequest(new CaptureParams(builder, null));
                return Unit.INSTANCE;
            }
        };
        Function1 onFailed = new Function1() {
            @Override
            public Object invoke(Object message) {
                String reason = (String) message;
                Logger2.infoAndReport(sessionName, Intrinsics.stringPlus("capture failed by: ", reason));
                RecordBaseSession.this.handleErrorEvent(2, 2300, null);
                return Unit.INSTANCE;
            }
        };
        requestProjection(onProjection, onFailed);
    }


    @Override
    public void onShake() {
        ThreadUtils.runOnMainThread(new VibrateRunnable(this));
    }

    /**
     * Works as a pause/resume toggle: state 1 pauses, state 2 resumes because startOrResumeRecord
     * only resumes from that state, and state 0 does nothing.
     */
    @Override
    public void dispose() {
        ToastUtils.ensureMainThread();
        int state = recordState;
        if (state == 1) {
            pauseRecord();
        } else if (state == 2) {
            startOrResumeRecord(false);
        }
    }

    public abstract void disposeRecord(String reason);

    /**
     * A finished screenshot is reported through the capture path, with the capture mode's name as
     * its origin.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap, Uri uri, CaptureMode captureMode) {
        handleFinishEvent(2, uri, captureMode.name());
    }


    /**
     * Stops recording with fromWhat as the reason and does nothing in state 0. Only when the
     * recorder reports a stop does it send info 9002 and pass fromWhat to disposeRecord; a thrown
     * exception goes to onError(2, 0, e) instead.
     */
    @Override
    public void setRecordPath(String fromWhat) {
        ToastUtils.ensureMainThread();
        if (this.recordState != 0) {
            Logger2.infoAndReport(sessionName, Intrinsics.stringPlus("stopRecord， fromWhat=", fromWhat));
            RecordMediaSession recordMediaSession = (RecordMediaSession) this;
            try {
                long currentTimeMillis = System.currentTimeMillis();
                if (recordMediaSession.getRecorder().stop()) {
                    Logger2.infoAndReport("RecordMediaSession", "doStopRecording by " + fromWhat + ", stopMediaMs=" + (System.currentTimeMillis() - currentTimeMillis));
                    recordMediaSession.onInfo(9002, "", null);
                    recordMediaSession.disposeRecord(fromWhat);
                }

            } catch (Exception e) {
                recordMediaSession.onError(2, 0, e);
            }
        }
    }

    @Override
    public boolean isPrepared() {
        return this.recordState == 1;
    }

    @Override
    public RecordEngine getRecordEngine() {
        return this.config.getRecordEngine();
    }


    @Override
    public void onImageError(CaptureMode captureMode, Throwable throwable) {
        handleErrorEvent(2, -1, throwable);
    }


    /**
     * Ends the session once, and later calls with sessionState 2 only log; a session that was
     * never opened can still be ended. Recording is stopped as "SessionEnd", then the overlay is
     * shown, the pending capture cancelled, the end callback run, the session listener told
     * whether this was an exit, and the listeners dropped.
     */
    @Override
    public void setAudioEnabled(boolean isExit) {
        int state = this.sessionState;
        if (state >= 2) {
            Logger2.infoAndReport(sessionName, "session already end: %s", state);
            return;
        }
        Logger2.infoAndReport(sessionName, "endSession");
        setRecordPath("SessionEnd");
        Logger2.infoAndReport(sessionName, "stopCapture");
        this.overlayView.setVisible(true);
        this.eventHandler.cancel();
        this.onSessionEnd.invoke();
        this.sessionCallback.onRecordSessionEnd(isExit);
        this.sessionState = 2;
        this.listeners.clear();
    }

    /**
     * Opens the session once; a call with sessionState 1 or 2 only logs, so an ended session
     * cannot be reopened.
     */
    @Override
    public void reset() {
        if (this.sessionState >= 1) {
            Logger2.infoAndReport(this.sessionName, "session already start: %s", Integer.valueOf(this.sessionState));
            return;
        }
        Logger2.infoAndReport(this.sessionName, "startSession");
        this.sessionState = 1;
        this.sessionCallback.onRecordSessionStart();
    }

    @Override
    public void start2() {
        startOrResumeRecord(false);
    }


    /**
     * Pause and resume are allowed only when this returns true, which happens with the VideoCRE
     * engine or on API level 24 and above; it also decides whether the overlay accepts touches
     * while recording.
     */
    @Override
    public boolean isActive() {
        return this.config.getRecordEngine() == RecordEngine.VideoCRE || AppUtils.isSdkAtLeast(24);
    }


    @Override
    public void onImageStart(CaptureMode captureMode) {
        this.captureCallback.onCaptureStart();
    }

    /**
     * Source 2 means a screenshot error, which is reported only to the capture callback. Any other
     * source is a recording error: it is reported to the result listener and followed by
     * disposeRecord with the reason "Error[code]". For example, a WrappedException arriving with
     * code 0 becomes code 2301, clears the cached projection and leads to
     * disposeRecord("Error[2301]").
     */
    public final void handleErrorEvent(int source, int errorCode, Throwable throwable) {
        int what = errorCode;
        int stateFlag = 1;
        // A broken projection result is dropped so that the next request asks again.
        if ((throwable instanceof WrappedException) || what == 2301) {
            mediaProjectionData = null;
            what = 2301;
        }
        Logger2.reportError2(this.sessionName, throwable, "handelErrorEvent by " + source + ", what=" + what);
        this.overlayView.setVisible(true);
        if (source == 2) {
            this.captureCallback.onCaptureError(what, throwable);
            return;
        }
        RecordListener recordListener = this.resultListener;
        // While recordState is 1, the listener gets an IllegalRecordStateException built from the
        // original code instead of the throwable; in any other state it gets the throwable, which
        // may be null.
        if (this.recordState != 1) {
            stateFlag = 0;
        }

        recordListener.onRecordError(what, stateFlag != 0 ? new IllegalRecordStateException(errorCode) : throwable);
        ToastUtils.ensureMainThread();
        Logger2.infoAndReport(this.sessionName, "disposeRecordByError");
        disposeRecord("Error[" + what + "]");
    }

    /**
     * Source 2 sends the result URI to the capture callback, and any other source sends it to the
     * result listener with its origin; the overlay is shown again in both cases.
     */
    public final void handleFinishEvent(int source, Uri uri, String from) {
        Logger2.infoAndReport(this.sessionName, Intrinsics.stringPlus("handeFinishEvent by " + source + ", result: " + uri + ", from: ", from));
        this.overlayView.setVisible(true);
        if (source == 2) {
            this.captureCallback.onCaptureFinish(uri);
        } else {
            this.resultListener.onRecordFinish(uri, from);
        }
    }

    /**
     * Pauses only in state 1 with isActive true, and otherwise returns silently. When the recorder
     * reports a pause, info 9003 is sent; an exception goes to onError(3, 0, e).
     */
    public void pauseRecord() {
        ToastUtils.ensureMainThread();
        if (this.recordState != 1 || !isActive()) {
            return;
        }
        Logger2.infoAndReport(this.sessionName, "pauseRecord");
        RecordMediaSession recordMediaSession = (RecordMediaSession) this;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            if (recordMediaSession.getRecorder().pause()) {
                long pauseTimeMs = System.currentTimeMillis() - currentTimeMillis;
                recordMediaSession.onInfo(9003, "", null);
                Logger2.infoAndReport("RecordMediaSession", Intrinsics.stringPlus("doPauseRecording, pauseTimeMs=", Long.valueOf(pauseTimeMs)));

            }
        } catch (Exception e) {
            recordMediaSession.onError(3, 0, e);
        }
    }

    // Uses the cached projection result if there is one, otherwise asks for it.
    public final void requestProjection(Function2<? super Intent, ? super Boolean, Unit> onGranted, Function1<? super String, Unit> onFailed) {
        // A cached result is passed on with fromRequest false and no request is made; without one,
        // the requester asks for permission and ProjectionCallback caches and forwards the answer.
        Intent data = mediaProjectionData;
        if (data != null) {
            onGranted.invoke(data, Boolean.FALSE);
        } else {
            this.projectionRequester.requestMediaProjection(this.context, new ProjectionCallback(onFailed, onGranted));
        }
    }


    /**
     * Does nothing when the state is unchanged, so each listener hears a real change once and
     * receives the new state through onErrorCode.
     */
    public final void setRecordState(int state) {

        if ((this.recordState != state) != false) {
            Logger2.infoAndReport(this.sessionName, "record state change: from %s to %s", this.recordState, state);
            this.recordState = state;
            Iterator<ErrorCodeListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onErrorCode(this.recordState);
            }
        }
    }

    /**
     * Starts recording from state 0, resumes from state 2 when isActive is true, and ignores state
     * 1. The start path chains asynchronous steps: optional audio permission, then the projection
     * result, then an optional countdown, then onProjectionReady. Any failure reaches
     * handleErrorEvent as a recording error. skipAudioCheck skips the audio step and is passed on
     * to onProjectionReady.
     */
    public final void startOrResumeRecord(boolean skipAudioCheck) {
        ToastUtils.ensureMainThread();
        int state = this.recordState;
        if (state == 0) {
            Logger2.infoAndReport(this.sessionName, "startRecord");
            this.overlayView.setVisible(false);
            this.overlayView.setTouchable(isActive());
            Function2 onStart = new Function2() {
                @Override
                public Object invoke(Object data, Object fromRequest) {
                    Intent intent = (Intent) data;
                    ((Boolean) fromRequest).booleanValue();
                    // A countdown above zero runs the overlay animation with a
                    // PrepareRecordingAction that carries the projection result; zero or less
                    // calls onProjectionReady at once.
                    if (RecordBaseSession.this.config.getCountdown() > 0) {
                        Logger2.infoAndReport(RecordBaseSession.this.sessionName, "startRecord, count down: %s", Integer.valueOf(RecordBaseSession.this.config.getCountdown()));
                        RecordBaseSession.this.overlayView.animate(RecordBaseSession.this.config.getCountdown(), new PrepareRecordingAction(RecordBaseSession.this, intent, skipAudioCheck));
                    } else {
                        Logger2.infoAndReport(RecordBaseSession.this.sessionName, "startRecord, count down < 0");
                        RecordBaseSession.this.onProjectionReady(intent, skipAudioCheck);
                    }
                    return Unit.INSTANCE;
                }
            };
            Function2 onStartError = new Function2() {
                @Override
                public Object invoke(Object code, Object message) {
                    int intValue = ((Number) code).intValue();
                    String reason = (String) message;
                    Logger2.infoAndReport(RecordBaseSession.this.sessionName, "startRecord, errCode: %s, failed: %s", Integer.valueOf(intValue), reason);
                    RecordBaseSession.this.handleErrorEvent(1, intValue, null);
                    return Unit.INSTANCE;
                }
            };
            // With the VideoCRE engine, audio is needed only when the source is Mic or MicInternal
            // and the Mic volume is above zero; for example, MicInternal with a Mic volume of 0
            // needs none. Other engines use the isRecordAudio setting.
            if (!skipAudioCheck) {
                boolean needAudio = false;
                if (this.config.getRecordEngine() == RecordEngine.VideoCRE) {
                    AudioSource audioSource = this.config.getAudioSource();
                    if (audioSource == AudioSource.Mic || audioSource == AudioSource.MicInternal) {
                        needAudio = true;
                    }
                    if (needAudio && this.config.getAudioSourceVolume(AudioSource.Mic) > 0.0f) {
                        needAudio = true;
                    } else {
                        needAudio = false;
                    }
                } else {
                    needAudio = this.config.isRecordAudio();
                }
                if (needAudio) {
                    Logger2.infoAndReport(this.sessionName, "startRecord, require audio permission");
                    Function2 onAudioGranted = new Function2() {
                        @Override
                        public Object invoke(Object data, Object fromRequest) {
                            Intent intent = (Intent) data;
                            ((Boolean) fromRequest).booleanValue();
                            requestProjection(onStart, new InfoForwarder(onStartError));

                            return Unit.INSTANCE;
                        }
                    };
                    AudioPermissionErrorHandler audioPermissionErrorHandler = new AudioPermissionErrorHandler(onStartError);
                    // Once audio is granted, the projection is requested next; returning here
                    // keeps the projection request below from being made a second time.
                    this.projectionRequester.requestAudioRecord(this.context, new SessionCallbacks(audioPermissionErrorHandler, onAudioGranted));
                    return;
                }
            }
            Logger2.infoAndReport(this.sessionName, "startRecord, no need audio");
            // Without audio, a projection failure reaches handleErrorEvent as a recording error
            // with code 2300 through ProjectionErrorHandler.
            requestProjection(onStart, new ProjectionErrorHandler(onStartError));
        } else if (state == 2 && isActive()) {
            Logger2.infoAndReport(this.sessionName, "resumeRecord");
            RecordMediaSession recordMediaSession = (RecordMediaSession) this;
            try {
                long currentTimeMillis = System.currentTimeMillis();
                // When the recorder reports a resume, info 9001 is sent; an exception goes to
                // onError(4, 0, e).
                if (recordMediaSession.getRecorder().resume()) {
                    long resumeTime = System.currentTimeMillis() - currentTimeMillis;
                    recordMediaSession.onInfo(9001, "", null);
                    Logger2.infoAndReport("RecordMediaSession", Intrinsics.stringPlus("doResumeRecording, resumeTime=", Long.valueOf(resumeTime)));
                }
            } catch (Exception e) {
                recordMediaSession.onError(4, 0, e);
            }
        }
    }

    /**
     * Called directly with the projection result when no countdown runs; skipAudioCheck is the
     * value given to startOrResumeRecord.
     */
    public abstract void onProjectionReady(Intent data, boolean skipAudioCheck);
}
