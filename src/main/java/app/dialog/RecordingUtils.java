/*
 * Static helpers around screen recording. They classify and report recording errors, show a
 * step-by-step permission dialog and limit how often the rating prompt appears through counters
 * kept in preferences. They also send start and stop commands to RecordService as intents. Each
 * recording action logs, reports an event, then starts the service. Error reporting may clear a
 * stored save location before it reports.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.bravolia.module.recorder.RecordService;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.service.AppConfigService;
import app.common.media.MediaType;
import app.service.ServiceLocator;
import app.ui.widget.RatingDialog;
import app.util2.FileOperationException;
import app.util2.Logger2;
import app.util2.PrefsUtil;
import app.util2.StorageUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class RecordingUtils {
    /**
     * Six values in descending order, held in a plain ArrayList and therefore shared and mutable.
     */
    public static final ArrayList<Integer> resolutions = CollectionsKt.arrayListOf(1080, 720, 540, 480, 360, 240);

    /**
     * The checks run in order and only the first match reports: a FileNotFoundException wins over
     * the no-space test, and anything unmatched reports "Failed:" plus the code, so code 7 gives
     * "Failed:7".
     */
    public static final void reportError(Context context, String tag, int code, Throwable error) {
        String event;
        if (error instanceof FileNotFoundException) {
            // Which stored location is cleared depends on whether the MP4 save path lies on
            // external storage: there the SAF uri is reset, otherwise the save path itself is.
            if (StorageUtils.isOnExternalStorage(context, new File(ServiceLocator.get(AppConfigService.class).getSavePath(MediaType.MP4.getMimeType())))) {
                ServiceLocator.get(AppConfigService.class).setSafUri(null);
                event = "Failed:2101";
            } else {
                ServiceLocator.get(AppConfigService.class).setSavePath(null);
                event = "Failed:2102";
            }
            CommonUtilsKt.reportWhatEvent(tag, event);
        } else if (StorageUtils.isNoSpaceError(error)) {
            CommonUtilsKt.reportWhatEvent(tag, "Failed:2103");
        } else if (error instanceof FileOperationException) {
            CommonUtilsKt.reportWhatEvent(tag, "Failed:2104");
        } else {
            CommonUtilsKt.reportWhatEvent(tag, Intrinsics.stringPlus("Failed:", code));
        }
    }

    public static void showPermissionDialog$default(Context context, int messageRes, int permissionRes, Function0 callback, int mask) {
        // Kotlin default-argument bridge: bit 8 of mask marks the callback as omitted and
        // substitutes null; other bits are ignored.
        showPermissionDialog(context, messageRes, permissionRes, (mask & 8) != 0 ? null : callback);
    }

    public static final void showPermissionDialog(Context context, int messageRes, int permissionRes, Function0<Unit> callback) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(R.string.kn_hint);
        // The message is the given text, a blank line, then three numbered steps, the third naming
        // the permission from permissionRes.
        StringBuilder message = new StringBuilder().append(CommonUtilsKt.getStringRes(messageRes)).append("\n\n").append("1. ");
        message.append(CommonUtilsKt.getStringRes(R.string.open_settings)).append('\n');
        message.append("2. ").append(CommonUtilsKt.getStringRes(R.string.find_permission_manager)).append('\n');
        message.append("3. ").append(CommonUtilsKt.getStringRes(permissionRes)).append('\n');
        builder.setMessage(message.toString());
        // OK hands the context to ContextClickListener. The callback runs on any dismissal,
        // including after OK, and may be null.
        AlertDialog.Builder positiveBuilder = builder.setPositiveButton(android.R.string.ok, new ContextClickListener(context));
        positiveBuilder.setOnDismissListener(new CallbackDismissListener3(callback));
        positiveBuilder.show();
    }

    public static final Dialog showRatingDialog(final Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // Last-shown time, show count and the never-show flag persist in preferences; a missing
        // time defaults to 0, so the first call passes the one-day check.
        long lastShownAt = PrefsUtil.getLong3("s_r_lt", 0L);
        int shownCount = PrefsUtil.getInt2("s_r_ct", 0);
        boolean neverShow = PrefsUtil.getBoolean3("s_r_nv", false);
        boolean disabled = CommonUtilsKt.getBoolean2("disable_rating");
        // At most once a day; after the third time it is never shown again
        if (neverShow || disabled || currentTimeMillis - lastShownAt <= 86400000L) {
            return null;
        }
        final int newCount = shownCount + 1;
        // The count rises only on calls that pass the checks: after three showings, the fourth
        // eligible call sets the never-show flag and returns null instead.
        if (newCount > 3) {
            PrefsUtil.putBoolean("s_r_nv", Boolean.TRUE);
            return null;
        }
        // Count and time are saved before the dialog is built, so every showing uses up one of the
        // three slots.
        PrefsUtil.putInt("s_r_ct", newCount);
        PrefsUtil.putLong("s_r_lt", System.currentTimeMillis());
        RatingDialog.Config config = new RatingDialog.Config(context);
        config.tintColor = CommonUtilsKt.getColor(R.color.color_yellow_d3);
        config.positiveListener = new RatingContextProvider(context);
        config.submitListener = new RatingContextProvider2(context);
        config.cancelListener = NoOpRatingCallback.INSTANCE;
        Dialog dialog = new RatingDialog(context, config);
        dialog.show();
        return dialog;
    }

    public static final void startRecording(Context context, String tag) {
        Logger2.infoAndReport(tag, Intrinsics.stringPlus("start record action by ", tag));
        CommonUtilsKt.reportWhatEvent(tag, "startRecordAction");
        Intent intent = new Intent(context, RecordService.class);
        // Start and stop build the same intent to RecordService with the same extras layout,
        // differing only in the action string.
        RecordService.putSessionExtras(intent, "act_recordStart", "float");
        CommonUtilsKt.startServiceSafely(context, false, intent);
    }

    public static final void stopRecording(Context context, String tag) {
        Logger2.infoAndReport(tag, Intrinsics.stringPlus("stop record action by ", tag));
        CommonUtilsKt.reportWhatEvent(tag, "stopRecordAction");
        Intent intent = new Intent(context, RecordService.class);
        RecordService.putSessionExtras(intent, "act_recordStop", "float");
        CommonUtilsKt.startServiceSafely(context, false, intent);
    }
}
