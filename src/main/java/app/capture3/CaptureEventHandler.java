/*
 * Turns screenshot and recorder callbacks into analytics events, toasts, media inserts, preview
 * screens and event-bus posts. Record events are tagged with the current session's engine. Start,
 * pause and finish post 1, 2 and 0 on a bus channel named after RecordListener. A saved screenshot
 * or recording is inserted through MediaService, opened in CapturePreviewActivity and counted
 * under "cs_c_cnt". An interrupt opens DialogPresenterActivity with an IPC callback that runs the
 * recorder's continuation.
 */
package app.capture3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.permission.DialogPresenterActivity;
import com.galnemex.screen.video.recorder.ui.preview.CapturePreviewActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.service.MediaService;
import app.common.CommonUtilsKt;
import app.dialog.RecordingUtils;
import app.event.MediaItem;
import app.ipc.IpcResultCallback;
import app.common.media.MediaType;
import app.core.base.recorder.api.CaptureCallback;
import app.core.base.recorder.api.IllegalRecordStateException;
import app.core.base.recorder.api.RecordListener;
import app.recorder.feedback.SessionControl;
import app.recorder.feedback.SessionHolder;
import app.service.ServiceLocator;
import app.util.AppUtils;
import app.util2.Logger2;
import app.util2.PrefsUtil;
import app.util2.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CaptureEventHandler implements RecordListener, CaptureCallback {

    public final Context context;

    public CaptureEventHandler(Context context) {
        this.context = context;
    }

    /**
     * With no current session the tag reads "RecordEvent_null", because string concatenation
     * prints null.
     */
    public final String getRecordTag() {
        SessionControl session = SessionHolder.INSTANCE.getSession();
        return "RecordEvent_" + (session == null ? null : session.getRecordEngine());
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public void onCaptureStart() {
        CommonUtilsKt.reportWhatEvent("ScreenshotEvent", "Start");
    }

    @Override
    public void onCapturePrepare() {
        CommonUtilsKt.reportWhatEvent("ScreenshotEvent", "Prepare");
    }

    @Override
    public void onCaptureError(int errorType, Throwable throwable) {
        RecordingUtils.reportError(this.context, "ScreenshotEvent", errorType, throwable);
        ToastUtils.show(R.string.screen_capture_fail);
    }

    @Override
    public void onCaptureFinish(Uri saveUri) {
        // A null Uri means nothing was saved, so there is no success event, media insert, preview
        // or counter change.
        if(saveUri == null) return;

        CommonUtilsKt.reportWhatEvent("ScreenshotEvent", "Success");
        MediaService captureService = ServiceLocator.get(MediaService.class);
        MediaType captureMediaType = MediaType.JPEG;
        String mimeType = captureMediaType.getMimeType();
        captureService.insertMedia(saveUri, mimeType);
        CapturePreviewActivity.launch(this.context, new MediaItem(saveUri, captureMediaType));
        // Counts finished captures in shared preferences, together with the recordings counted in
        // onRecordFinish. For example, a stored 4 becomes 5, and a missing key starts from the
        // default 0.
        PrefsUtil.putInt("cs_c_cnt", PrefsUtil.getInt2("cs_c_cnt", 0) + 1);
    }

    @Override
    public void onRecordStart() {
        Logger2.debug("XLogger", "onRecordStart");
        CommonUtilsKt.reportWhatEvent(this.getRecordTag(), "Start");
        // Subscribers to this channel get 1 on start, 2 on pause and 0 on finish.
        LiveEventBus.get(RecordListener.class.getName()).post(1);
    }

    @Override
    public void onRecordPause() {
        Logger2.debug("XLogger", "onRecordPause");
        CommonUtilsKt.reportWhatEvent(this.getRecordTag(), "Pause");
        LiveEventBus.get(RecordListener.class.getName()).post(2);
    }

    @Override
    public void onRecordPrepare() {
        Logger2.debug("XLogger", "onRecordPrepare");
        CommonUtilsKt.reportWhatEvent(this.getRecordTag(), "Prepare");
    }

    @Override
    public void onRecordError(int errorType, Throwable throwable) {
        RecordingUtils.reportError(this.context, this.getRecordTag(), errorType, throwable);
        // An IllegalRecordStateException gets the aborted-by-error text; any other failure gets
        // the generic record-failure text.
        ToastUtils.show(throwable instanceof IllegalRecordStateException ? R.string.record_abort_by_error : R.string.screen_record_fail
        );
    }

    @Override
    public void onRecordFinish(Uri saveUri, String path) {
        if(saveUri != null) {
            CommonUtilsKt.reportWhatEvent(this.getRecordTag(), "Success:" + path);
            MediaType videoMediaType = MediaType.MP4;
            MediaItem mediaItem = new MediaItem(saveUri, videoMediaType);

            MediaService captureService = ServiceLocator.get(MediaService.class);
            String mimeType = videoMediaType.getMimeType();
            captureService.insertMedia(saveUri, mimeType);
            CapturePreviewActivity.launch(this.context, mediaItem);
            PrefsUtil.putInt("cs_c_cnt", PrefsUtil.getInt2("cs_c_cnt", 0) + 1);
        }

        // This is posted outside the null check, so subscribers learn that the recording ended
        // even when no file was saved.
        LiveEventBus.get(RecordListener.class.getName()).post(0);
    }

    @Override
    public void onRecordInfo(int what, String extras) {
        CommonUtilsKt.reportWhatEvent(getRecordTag(), "Info:" + what + "[" + extras + "]");
        // Every info code is reported, but only 801 and 802 show the file-limit toast.
        if(what == 801 || what == 802) {
            ToastUtils.show(R.string.record_abort_by_file_limit);
        }
    }

    @Override
    public void onRecordInterrupt(int reason, Function0<Unit> proceed) {
        CommonUtilsKt.reportWhatEvent(this.getRecordTag(), "Interrupt:" + reason);

        Context context = this.context;
        // The dialog action shown depends on the interrupt reason.
        int action = reason == 2201 ? 1001 : 1000;
        // Wraps proceed so that a success reply from the dialog runs it; a failure reply leaves it
        // uncalled.
        IpcResultCallback callback = new IpcResultCallback(new InterruptCallback(proceed));
        Intent intent = new Intent(context, DialogPresenterActivity.class);

        // The action travels as a string: reason 2201 gives "1001", and any other reason gives
        // "1000".
        intent.setAction(String.valueOf(action));
        intent.putExtra("callback", callback);
        // Outside an activity, the dialog is launched through a PendingIntent. Only if sending
        // fails does the code fall through to startActivity.
        if(!(context instanceof Activity)) {
            PendingIntent pendingIntent = AppUtils.createActivityPendingIntent(
                    intent, 268435456, 1073741824, context,
                    0, intent);

            try {
                pendingIntent.send();
                return;
            } catch (Exception exception) {
                Logger2.reportError2("ActivityUtil", exception, "pending start activity failed");
            }
        }

        try {
            // Reached directly from an activity context or after a failed send. A failure here is
            // only logged, and nothing here then calls proceed.
            context.startActivity(intent);
        } catch (Exception exception) {
            Logger2.reportError2("ActivityUtil", exception, "start activity failed");
        }
    }
}
