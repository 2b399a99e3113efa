/*
 * Consent callback for renaming one media item: when the IPC request succeeds it writes the new
 * display name into the uri's MediaStore row and reports to the stored callback, and when it fails
 * it forwards the message as a Failure. Exactly one completion is sent per onSuccess or onFailed
 * call, and the intent data and readonly flag are ignored.
 */
package app.util2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import app.ipc.IpcResultCaller;
import app.common.result.MediaCallback;
import app.common.result.MediaResult;

public class RenameRequest extends IpcResultCaller.Stub {
    public final Context context;
    public final Uri uri;
    public final String displayName;
    public final MediaCallback callback;

    public RenameRequest(Context context, Uri uri, String displayName, MediaCallback callback) {
        this.context = context;
        this.uri = uri;
        this.displayName = displayName;
        this.callback = callback;
    }

    @Override
    public void onFailed(String message) {
        callback.onComplete(new MediaResult.Failure(new IllegalStateException(message)));
    }

    @Override
    public void onSuccess(Intent data, boolean readonly) {
        try {
            // 单独文件的重命名
            Context context = this.context;
            Uri uri = this.uri;
            String displayName = this.displayName;
            //将文件名称写入数据库
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            //更新数据库
            if (context.getContentResolver().update(uri, values, null, null) == 0) {
                // Zero updated rows counts as failure and goes through the catch below.
                throw new IllegalStateException("No media row was updated: " + uri);
            }
            callback.onComplete(new MediaResult.Success<>(true));
        } catch (Exception e) {
            // Every exception, including the one above, is reported as an IllegalStateException
            // carrying only the message, so the original type and stack trace are not passed on.
            callback.onComplete(new MediaResult.Failure(new IllegalStateException(e.getMessage())));
        }
    }
}
