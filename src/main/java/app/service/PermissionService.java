package app.service;

import android.content.Context;
import android.os.Bundle;

import app.common.service.BillingEventListener;
import app.ipc.IpcResultCaller;

/**
 * Runs a permission request or a consent request (such as "MediaStore_DeleteRequest") and reports
 * the outcome to the caller.
 */
public interface PermissionService extends BillingEventListener {
    void requestPermission(Context context, String permission, Bundle params, IpcResultCaller caller);
}
