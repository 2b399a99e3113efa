/*
 * Drives one screen recording session on top of RecordBaseSession: it receives the projection
 * grant, builds a Recorder for the configured engine, and turns the recorder's numeric info and
 * error codes into state changes and RecordListener calls. onProjectionReady sets the recorder
 * callback, runs the 8000 set-up, creates the output, then prepares and starts, emitting 9000 and
 * 9001 along the way. disposeRecord releases the recorder and ends with 9004, which finishes the
 * session and tears down the shake detector and screen-off receiver. getRecorder fills the
 * recorder field lazily and disposeRecord clears it.
 */
package app.recorder.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import app.common.AppUtils;
import app.shake.ShakeDetector;
import app.util2.Logger2;
import app.util2.ToastUtils;
import app.core.base.recorder.api.RecordEngine;
import app.core.base.recorder.api.RecordMediaInfo;
import app.recorder.media.MediaProjectionRecorder;
import app.recorder.media.MediaSystemRecorder;
import app.recorder.media.Recorder;

import com.bravolia.module.recorder.session.RecordBaseSession;
import com.bravolia.module.videocre.Logging;

import java.io.File;
import java.util.logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class RecordMediaSession extends RecordBaseSession implements Recorder.RecorderListener {
    /**
     * Called by the Recorder as its listener and also directly by onProjectionReady and
     * disposeRecord, so every state change passes through this one switch.
     */
    @Override
    public void onInfo(int what, String extra, Object ext) {
        Logger2.infoAndReport("RecordMediaSession", "onRecordInfo, what=" + what, "extra=" + extra);
        // Code 8022 removes the unusable output file here, then still reaches the default branch
        // below and is forwarded through onRecordInfo.
        if (what == 8022) {
            RecordMediaInfo mediaInfo = output;
            if (mediaInfo != null) {
                mediaInfo.deleteInvalidFile();
            }
        }
        switch (what) {
            // Set-up step, run from onProjectionReady before the output is created: bubble
            // visibility, optional shake-to-stop detector, optional screen-off receiver.
            case 8000: {
                Logger2.infoAndReport(sessionName, "onRecordInfo working prepare");
                boolean hideBubbleWhenRecord = config.isHideBubbleWhenRecord();
                Logger2.infoAndReport(sessionName, "hideBubbleWhenRecord: %s", hideBubbleWhenRecord);
                overlayView.setVisible(!hideBubbleWhenRecord);
                boolean shakeToStopRecord;
                // Any detector left from an earlier prepare is unregistered first, so a second
                // prepare does not leave two detectors listening.
                if (mediaRecorder != null) {
                    mediaRecorder.unregister(true);
                }
                if (shakeToStopRecord = config.isShakeToStopRecord()) {
                    Logger2.infoAndReport(sessionName, "onShakeToStopRecord: %s", shakeToStopRecord);
                    ShakeDetector shakeDetector = new ShakeDetector(context, this);
                    SensorManager manager = shakeDetector.sensorManager;
                    // With no SensorManager nothing is registered. A detector that already holds a
                    // sensor is registered at the fastest rate; otherwise the default sensor of
                    // type 1 is looked up and stored on the detector.
                    if (manager != null) {
                        Sensor detectSensor = shakeDetector.sensor;
                        if (detectSensor != null) {
                            manager.registerListener(shakeDetector, detectSensor, SensorManager.SENSOR_DELAY_FASTEST);
                        } else if ((detectSensor = manager.getDefaultSensor(1)) != null) {
                            shakeDetector.sensor = detectSensor;
                            manager = shakeDetector.sensorManager;
                            // Rate choice, traced: below Android S (API 31) SENSOR_DELAY_FASTEST
                            // is used; on S and later SENSOR_DELAY_UI.
                            int samplingPeriod = !AppUtils.isSdkAtLeast(Build.VERSION_CODES.S)
                                ? SensorManager.SENSOR_DELAY_FASTEST : SensorManager.SENSOR_DELAY_UI;
                            manager.registerListener(shakeDetector, detectSensor, samplingPeriod);
                        }
                    }
                    // Stored even when no sensor could be registered, so the 9004 branch can
                    // unregister whatever is held.
                    mediaRecorder = shakeDetector;
                }
                // The receiver is registered only when recording is not kept through screen-off;
                // the 9004 teardown has to allow for the case where it never was.
                if (!config.isKeepRecordWhenScreenOff()) {
                    Logger2.infoAndReport(sessionName, "stopRecordWhenScreenOff: %s", Boolean.TRUE);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    context.registerReceiver(screenReceiver, filter);
                }
                break;
            }
            case 3000: {
                Logger2.infoAndReport(sessionName, "onRecordInfo reach max file size");
                // Reaching the size limit is passed to setRecordPath with the extra embedded, e.g.
                // extra "a" gives "FileReached[a]".
                setRecordPath("FileReached[" + extra + "]");
                break;
            }
            case 9000: {
                Logger2.infoAndReport(sessionName, "onRecordInfo prepared");
                // Reported after prepare succeeds and before start is attempted.
                resultListener.onRecordPrepare();
                break;
            }
            case 9001: {
                Logger2.infoAndReport(sessionName, "onRecordInfo started");
                // States set in this switch: 1 on start, 2 on pause, 0 on dispose.
                setRecordState(1);
                resultListener.onRecordStart();
                break;
            }
            case 9002: {
                Logger2.infoAndReport(sessionName, "onRecordInfo stopped");
                break;
            }
            case 9003: {
                Logger2.infoAndReport(sessionName, "onRecordInfo paused");
                setRecordState(2);
                resultListener.onRecordPause();
                break;
            }
            case 9004: {
                Logger2.infoAndReport(sessionName, "onRecordInfo disposed");
                setRecordState(0);
                // The ext argument is used as the finished file's Uri only when it is a Uri;
                // disposeRecord passes null when no output file exists.
                handleFinishEvent(1, ext instanceof Uri ? (Uri) ext : null, extra);
                if (mediaRecorder != null) {
                    mediaRecorder.unregister(true);
                }
                mediaRecorder = null;
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, as when the keep-recording-on-screen-off setting is on; that case is
                // swallowed.
                try {
                    context.unregisterReceiver(screenReceiver);
                } catch (Exception ignored) {
                }
                break;
            }
            // Every code not handled above, 8022 included, is forwarded unchanged to the result
            // listener.
            default: {
                Logger2.infoAndReport(sessionName, "onRecordInfo, got info: " + what + ", extra: " + extra);
                resultListener.onRecordInfo(what, extra);
                break;
            }
        }
    }

    /**
     * Code 2200 pauses and offers a retry, 2201 reports an interruption with no retry, and every
     * other code ends the session as an error.
     */
    @Override
    public void onError(int what, int argCode, Throwable error) {
        if (what == 2200) {
            Logger2.infoAndReport("RecordMediaSession", "record audio not available");
            // Paused before the listener is told, so the retry offered below restarts from a held
            // recording.
            pauseRecord();

            final class RestartRecordAction extends Lambda implements Function0 {
                RestartRecordAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    Logger2.infoAndReport("RecordMediaSession", "restart record by disable audio");
                    RecordMediaSession.this.restartRecord(true);
                    return Unit.INSTANCE;
                }
            }

            // When the listener runs the offered action, restartRecord(true) is called, which
            // starts again without the audio check.
            resultListener.onRecordInterrupt(2200, new RestartRecordAction());
        } else if (what == 2201) {
            Logger2.infoAndReport("RecordMediaSession", "record audio silence");
            // A null retry means the listener is given nothing to rerun for silence.
            resultListener.onRecordInterrupt(2201, null);
        } else {
            // Includes code 1 from the catch in onProjectionReady; the partial output file is
            // deleted before the error is handed to handleErrorEvent.
            RecordMediaInfo recordMediaInfo = output;
            if (recordMediaInfo != null) {
                recordMediaInfo.deleteInvalidFile();
            }
            handleErrorEvent(1, what, error);
        }
    }

    /**
     * Releases the recorder and reports completion through onInfo 9004 with fromWhat as the extra
     * and the output file Uri as ext.
     */
    @Override
    public void disposeRecord(String fromWhat) {
        // The callback is cleared first, so events raised while releasing are dropped instead of
        // reaching this session.
        getRecorder().setCallback(null);
        try {
            long start = System.currentTimeMillis();
            getRecorder().release();
            // Cleared only after release returns; if release throws, the field keeps the old
            // recorder and the failure is only logged.
            recorder = null;
            Logger2.infoAndReport("RecordMediaSession",
                "doDisposeRecording by " + fromWhat + ", disposeRecordMs=" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            Logger2.infoAndReport("RecordMediaSession", "doReleaseRecording failed: " + e.getMessage());
        }
        RecordMediaInfo recordMediaInfo = output;
        File outputFile = null;
        // A Uri is produced only for an output file that exists on disk; otherwise 9004 carries
        // null.
        if (recordMediaInfo != null) {
            File ifYes = recordMediaInfo.getOutputFile();
            if (ifYes != null) {
                if (!ifYes.exists()) ifYes = null;
                if (ifYes != null) outputFile = ifYes;
            }
        }
        Uri uri = outputFile != null ? Uri.fromFile(outputFile) : null;
        onInfo(9004, fromWhat, uri);
    }

    /**
     * Order: callback, 8000 set-up, output creation, prepare and 9000, start and 9001. A false
     * result from prepare or start returns quietly, with no further info code and no error
     * reported from here.
     */
    @Override
    public void onProjectionReady(Intent mediaProjIntent, boolean isAudioEnabled) {
        if (AppUtils.isDebugBuild()) {
            ToastUtils.show("record engine: " + config.getRecordEngine());
        }

        // Set before prepare so events raised during prepare and start already reach onInfo and
        // onError.
        getRecorder().setCallback(this);
        try {
            onInfo(8000, "", null);
            // A new output description is created on each call, replacing any earlier one in the
            // field.
            output = RecordMediaInfo.Factory.create(context, isAudioEnabled);
            Logger2.infoAndReport("RecordMediaSession", "doPrepareRecording " + output + ", use " + config.getRecordEngine());
            long prepareStart = System.currentTimeMillis();
            if (!getRecorder().prepare(output, mediaProjIntent)) return;
            long prepareMs = System.currentTimeMillis() - prepareStart;
            onInfo(9000, "", null);

            long startStart = System.currentTimeMillis();
            if (!getRecorder().start()) return;
            long startMs = System.currentTimeMillis() - startStart;
            onInfo(9001, "", null);
            Logger2.infoAndReport("RecordMediaSession", "doStartRecording, prepareTimeMs=" + prepareMs + ", startTimeMs=" + startMs);
        } catch (Exception e) {
            RecordMediaInfo recordMediaInfo = output;
            if (recordMediaInfo != null) {
                recordMediaInfo.deleteInvalidFile();
            }
            // Routed through onError with code 1, which reaches the generic branch and calls
            // handleErrorEvent(1, 1, e).
            onError(1, 0, e);
        }
    }

    /**
     * Synchronized so concurrent callers share one lazily created Recorder.
     */
    public final synchronized Recorder getRecorder() {
        Recorder result = this.recorder;
        if (result == null) {
            RecordEngine recordEngine = config.getRecordEngine();
            // The engine is read only when no recorder exists: VideoCRE gives
            // MediaProjectionRecorder, System gives MediaSystemRecorder; a changed setting takes
            // effect after disposeRecord clears the field.
            result = recordEngine == RecordEngine.VideoCRE ?
                new MediaProjectionRecorder(context) :
                new MediaSystemRecorder(context);
            this.recorder = result;
        }
        return result;
    }

    /**
     * The retry offered after error 2200: a running or paused recording is stopped as by a stop
     * request, then a new one starts. skipAudioCheck true records without the microphone.
     */
    public final void restartRecord(boolean skipAudioCheck) {
        setRecordPath("Restart");
        startOrResumeRecord(skipAudioCheck);
    }

    public RecordMediaSession(Context context, Function0<Unit> onSessionEndCallback, LifecycleOwner lifecycleOwner) {
        // The session name passed to the base is the fixed string "RecordMediaSession".
        super(context, "RecordMediaSession", onSessionEndCallback, lifecycleOwner);
    }

    public static final Companion companion = new Companion(null);
    /**
     * Filled by getRecorder, set to null by a successful disposeRecord.
     */
    public Recorder recorder;
    /**
     * Output for the current attempt; used to delete an invalid file on errors and to find the
     * finished file on dispose.
     */
    public RecordMediaInfo output;

    // Routes the capture module's logging into this app's log sink.
    static {
        DefaultLogSink sink = DefaultLogSink.INSTANCE;
        Logger logger = Logging.logger;
        Logging.delegate = sink;
        // The class initializer runs once, on first use of RecordMediaSession, before any session
        // is built.
        Logging.minLevel = 1;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Logging's severity - 1 (verbose, info, warning, error) to its branch: 1 and 2 info, 3 error,
     * anything else debug.
     */
    public static final class SeverityMapping {
        /**
         * Indexed by severity minus one: severity 1 reads table[0], value 0; severity 4 reads
         * table[3], value 3.
         */
        public static final int[] table = {0, 1, 2, 3};
    }
}
