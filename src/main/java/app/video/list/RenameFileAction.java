/*
 * Renames one listed video to the name typed in the fragment's dialog, keeping it in the same
 * folder and giving it the MP4 extension. On API 30 and up, outside the cache folder and without
 * legacy external storage, it sets the display name through the ContentResolver. When that throws
 * a RecoverableSecurityException, it asks PermissionService for access with a RenameRequest
 * instead of reporting. Otherwise it tries File.renameTo and then DocumentFile fallbacks. Each
 * finished path reports a Boolean to a RenameMediaCallback built around the RenameResultCallback
 * that updates the row.
 */
package app.video.list;

import android.app.RecoverableSecurityException;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import app.common.CommonUtilsKt;
import app.service.PermissionService;
import app.service.ServiceLocator;
import app.common.media.MediaType;
import app.common.result.MediaResult;
import app.util.AppUtils;
import app.util2.FileUtil;
import app.util2.Logger2;
import app.util2.MediaStoreUtil;
import app.util2.RenameMediaCallback;
import app.util2.RenameRequest;
import app.util2.StorageUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class RenameFileAction extends Lambda implements Function0 {

    public final RecordListFragment fragment;
    public final CheckableVideoItem item;

    public RenameFileAction(RecordListFragment fragment, CheckableVideoItem item) {
        super(0);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public Object invoke() {
        VideoListViewModel viewModel = (VideoListViewModel) fragment.getViewModel();
        Context context = fragment.requireContext();
        Uri uri = item.uri2;
        // The typed text is taken without trimming; the extension is appended below, e.g. "clip"
        // becomes "clip.mp4" in the old file's parent directory.
        String newName = fragment.getDialogEditText().getText().toString();
        MediaType mimeType = MediaType.MP4;
        String path = uri.getPath();
        File file = new File(path);
        String parent = file.getParent();
        String newFileName = AppUtils.newBuilderWithStrings(newName, ".").append(mimeType.getExtension()).toString();
        File newFile = new File(parent, newFileName);
        // The callback gets the file URI of the new path, which it stores into the item when the
        // rename succeeds.
        RenameResultCallback resultCallback = new RenameResultCallback(item, fragment, Uri.fromFile(newFile));
        RenameMediaCallback renameRequest = new RenameMediaCallback(uri, newFile, mimeType, resultCallback);
        int sdkInt = Build.VERSION.SDK_INT;
        // Set only when the MediaStore update throws a RecoverableSecurityException; a non-null
        // value then routes to the permission request instead of reporting a result.
        Uri pendingUri = null;
        // under scoped storage, files outside the default folder are renamed through MediaStore
        if (sdkInt >= 30 && !file.getParentFile().getPath().equals(FileUtil.getCacheDir().getPath())
                && !Environment.isExternalStorageLegacy()) {
            Uri mediaUri;
            // A file URI is looked up in MediaStore to get its content URI; a URI with any other
            // scheme is used directly.
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                mediaUri = MediaStoreUtil.findMediaUri(context, uri, mimeType);
            } else {
                mediaUri = uri;
            }
            if (mediaUri != null) {
                boolean updated = false;
                try {
                    ContentValues values = new ContentValues();
                    // Only the display name column is set, and it gets the bare typed name without
                    // the extension added for newFile.
                    values.put("_display_name", newName);
                    // Success means at least one row was updated; zero updated rows is reported as
                    // false.
                    updated = context.getContentResolver().update(mediaUri, values, null, null) > 0;
                } catch (Exception e) {
                    // Any other exception is only logged, leaving updated false, so the rename is
                    // reported as failed.
                    if (CommonUtilsKt.isSdkAtLeast(30) && e instanceof RecoverableSecurityException) {
                        pendingUri = mediaUri;
                    }
                    Logger2.error("MediaUtil", e, "rename %s failed, recoverable", uri);
                }
                if (pendingUri != null) {
                    // ask the user for write access and retry the rename afterwards
                    Bundle bundle = new Bundle();
                    // The URI goes into the bundle under "data" as a one-element list; the
                    // RenameRequest receives the context, that URI, the new name and
                    // renameRequest, so it can report the outcome once the user answers.
                    bundle.putParcelableArrayList("data", CollectionsKt.arrayListOf(new Uri[]{pendingUri}));
                    ServiceLocator.get(PermissionService.class)
                            .requestPermission(context, "MediaStore_RenameRequest", bundle,
                                    new RenameRequest(context, pendingUri, newName, renameRequest));
                } else {
                    Boolean success = updated;
                    renameRequest.onComplete(new MediaResult.Success<>(success));
                }
            } else {
                // No MediaStore entry was found for the file, so failure is reported without
                // attempting the update.
                Boolean success = Boolean.FALSE;
                renameRequest.onComplete(new MediaResult.Success<>(success));
            }
        } else {
            // This path covers API levels below 30, files in the cache folder and legacy storage;
            // a direct file rename is tried first.
            boolean renamed = file.renameTo(newFile);
            if (!renamed) {
                // fall back to the storage access framework
                DocumentFile source;
                // Files on external storage go through a DocumentFile resolved by FileUtil; any
                // other file is wrapped directly with DocumentFile.fromFile.
                if (StorageUtils.isOnExternalStorage(context, newFile)) {
                    source = FileUtil.getDocumentFile(context, file, null, false);
                } else {
                    source = DocumentFile.fromFile(file);
                }
                DocumentFile targetDir = FileUtil.getDocumentFile(context, newFile.getParentFile(), null, true);
                if (source != null && targetDir != null) {
                    try {
                        // With the same parent folder the document is renamed by name; moving
                        // between folders uses moveDocument, which needs API 24, and below that
                        // renamed stays false.
                        if (file.getParent().equals(newFile.getParent())) {
                            renamed = source.renameTo(newFile.getName());
                        } else if (CommonUtilsKt.isSdkAtLeast(24)) {
                            renamed = DocumentsContract.moveDocument(context.getContentResolver(), source.getUri(),
                                    source.getParentFile().getUri(), targetDir.getUri()) != null;
                        }
                    } catch (Exception e) {
                        // The failure is logged and renamed keeps its false value.
                        Logger2.error("FileUtil", e, "rename failed");
                    }
                }
            }
            Boolean success = renamed;
            // Every outcome of this branch is reported as a Success carrying the Boolean, so a
            // failure arrives as Success(false) rather than as an error result.
            renameRequest.onComplete(new MediaResult.Success<>(success));
        }
        return Unit.INSTANCE;
    }
}
