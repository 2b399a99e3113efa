/*
 * Requests a permission by launching PermissionRequestActivity with the permission name as the
 * intent action, an optional parcelable callback wrapper and an extra bundle. A platform
 * permission that is already granted short-circuits: the caller is told of success at once and
 * nothing is launched. From a non-activity context it first tries a one-shot PendingIntent in a
 * new task, then falls back to startActivity if sending fails. Launch failures are logged, not
 * thrown.
 */
package app.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.galnemex.screen.video.recorder.ui.permission.PermissionRequestActivity;

import app.common.CommonUtilsKt;
import app.ipc.IpcResultCallback;
import app.ipc.IpcResultCaller;
import app.util2.Logger2;

import lombok.SneakyThrows;

public final class PermissionRequester implements app.service.PermissionService {
    @Override
    @SneakyThrows
    public void requestPermission(Context context, String str, Bundle bundle, IpcResultCaller ipcResultCaller) {
        // Only names starting with "android" are checked against granted permissions; every other
        // name always goes to the activity.
        if (str.startsWith("android") && CommonUtilsKt.hasPermission(str)) {
            if (ipcResultCaller != null) {
                ipcResultCaller.onSuccess(null, false);
                return;
            }
            return;
        }
        // Wrapped so the caller can travel to the activity as a Parcelable extra; null when no
        // caller was given.
        IpcResultCallback callback = ipcResultCaller != null ? new IpcResultCallback(ipcResultCaller) : null;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.setAction(str);
        intent.putExtra("callback", (Parcelable) callback);
        intent.putExtra("fall_callback", (Parcelable) null);
        intent.putExtra("extra_data", bundle);
        // Outside an activity, try a one-shot PendingIntent in a new task first
        if (!(context instanceof Activity)) {
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ONE_SHOT: this PendingIntent can be sent only once; API 31 and up require
            // FLAG_IMMUTABLE or FLAG_MUTABLE.
            PendingIntent createActivityPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // Returning on success keeps the activity from being started twice. On failure the
            // same intent, still carrying NEW_TASK, falls through to startActivity.
            try {
                createActivityPendingIntent.send();
                return;
            } catch (Exception e) {
                Logger2.reportError2("ActivityUtil", e, "pending start activity failed");
            }
        }
        // Activity contexts come straight here.
        try {
            context.startActivity(intent);
        } catch (Exception e2) {
            Logger2.reportError2("ActivityUtil", e2, "start activity failed");
        }
    }
}
