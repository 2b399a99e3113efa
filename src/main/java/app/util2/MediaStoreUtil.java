/*
 * Deletes, looks up and writes media files, using the MediaStore content resolver on newer Android
 * versions and plain file operations otherwise. deleteMedia tries each uri, gathers failures the
 * system lets the user approve, and either asks PermissionService for consent or reports at once
 * through a MediaDeleter wrapped around the caller's callback. findMediaUri turns a file path into
 * a MediaStore content uri for that deletion path. writeFile and insertMediaFile both stream bytes
 * through a Callback<OutputStream>, the latter into a pending MediaStore row that is published
 * only after the write succeeds.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import app.common.CommonUtilsKt;
import app.service.PermissionService;
import app.ipc.IpcResultCaller;
import app.common.media.MediaType;
import app.common.result.MediaCallback;
import app.common.result.MediaResult;
import app.service.ServiceLocator;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.core.util.Pair;

import kotlin.collections.CollectionsKt;

/**
 * relative path 规范:
 * 1.使用DIRECTORY_MOVIES或DIRECTORY_PICTURES作为基础路径
 * 2.在基础路径上面增加与文件所在目录同名的子目录。
 * 比如 Pictures/demo/example.jpeg
 */
public class MediaStoreUtil {

    /**
     * 根据Uri删除媒体文件, 可批量处理
     */
    public static void deleteMedia(Context context, List<Uri> uris, MediaType mediaType, MediaCallback<Boolean> callback) {
        // Gathers the caller's uris whose deletion succeeded outside the cache dir, plus those
        // approved later; the same list goes to MediaDeleter and to the consent callback below.
        final List<Uri> deleted = new ArrayList<>();
        final MediaCallback resultCallback = new MediaDeleter(deleted, mediaType, callback);

        // With a null or empty list nothing is attempted and neither callback is invoked.
        if (uris != null && uris.size() > 0) {
            // Working copy: deleted uris are removed through the iterator, so what remains at the
            // end is every uri that was not deleted, and the caller's list is left untouched.
            List<Uri> uriList = new ArrayList<>(uris);

            // 可恢复删除请求的媒体文件，转前和转后
            final List<Pair> recoverableUris = new ArrayList<>();
            Iterator<Uri> it = uriList.iterator();

            while (it.hasNext()) {
                final Uri uri = it.next();
                Uri realUri = uri;

                try {
                    boolean deleteResult;

                    // 旧的file手段
                    File deleteFile = new File(uri.getPath());

                    // The content resolver is used only on Android 11 and later, when the file is
                    // not directly inside the cache dir and legacy external storage is off;
                    // otherwise the file is removed directly. A path with no parent throws here
                    // and lands in the catch below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            && (!deleteFile.getParentFile().getPath().equals(FileUtil.getCacheDir().getPath()))
                            && (!Environment.isExternalStorageLegacy())) {
                        // Uri必须转换成实际的Uri
                        if ("file".equalsIgnoreCase(uri.getScheme())) {
                            // 媒体库类型的Uri
                            realUri = findMediaUri(context, uri, mediaType);
                        }

                        // A positive row count means success; zero rows leaves the uri in uriList
                        // as a non-recoverable failure.
                        int rowCount = context.getContentResolver().delete(realUri, null);
                        deleteResult = rowCount > 0;
                    } else {
                        deleteResult = FileUtil.deleteFileOrDocument(context, new File(uri.getPath()), null);
                    }

                    // 文件删除成功了
                    if (deleteResult) {
                        it.remove();

                        // Files in the cache dir are deleted but not reported through deleted.
                        if (!deleteFile.getParentFile().getPath().equals(FileUtil.getCacheDir().getPath())) {
                            deleted.add(uri);
                        }
                    }
                } catch (Exception e) {
                    // Only RecoverableSecurityException on Android 11 and later is queued for
                    // consent, keeping the resolved uri first and the caller's uri second; any
                    // other exception leaves the uri as a plain failure.
                    if (CommonUtilsKt.isSdkAtLeast(Build.VERSION_CODES.R)
                            && e instanceof RecoverableSecurityException) {
                        recoverableUris.add(new Pair(realUri, uri));
                    }

                    // The logged recoverable flag says whether any uri so far was queued, not
                    // necessarily this one.
                    Logger2.reportError2("MediaUtil", e, "delete %s failed, recoverable: %s", realUri, !recoverableUris.isEmpty());
                }
            }

            // 请求Uri删除权限
            if (!recoverableUris.isEmpty()) {
                Bundle bundle = new Bundle();
                // The permission request receives, under the key data, the uris chosen by
                // FirstUriOfPair from each queued pair.
                bundle.putParcelableArrayList("data",
                        (ArrayList) CollectionsKt.map(recoverableUris, FirstUriOfPair.INSTANCE));
                ServiceLocator.get(PermissionService.class)
                        .requestPermission(context, "MediaStore_DeleteRequest"
                                , bundle, new IpcResultCaller.Stub() {
                                    @Override
                                    public void onSuccess(Intent data, boolean readonly) {
                                        // On consent, the original uris are reported as deleted
                                        // and the result is true only if no non-recoverable
                                        // uri remains undeleted.
                                        deleted.addAll(CollectionsKt.map(recoverableUris,
                                                UriFromPairSecond.INSTANCE));
                                        // Example: of three uris, one deleted and two failing
                                        // recoverably, uriList holds 2 and recoverableUris 2,
                                        // giving true; a fourth uri failing otherwise makes it 3
                                        // versus 2, giving false.
                                        resultCallback.onComplete(new MediaResult.Success<>(
                                                uriList.size() == recoverableUris.size()));
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        // A refused or failed request reports Failure, while uris
                                        // deleted earlier stay in deleted.
                                        resultCallback.onComplete(new MediaResult.Failure(
                                                new IllegalStateException(message)));
                                    }
                                });
            } else {
                // With no recoverable failures the result is true only when every uri was deleted.
                boolean result = uriList.isEmpty();
                resultCallback.onComplete(new MediaResult.Success<>(result));
            }
        }
    }

    /**
     * Maps a file uri to the MediaStore row whose DATA column equals its path, searching the
     * external video table for video types and the external image table otherwise, and returns
     * null when no row matches. The Range lint is suppressed because getColumnIndex may return -1.
     */
    @SuppressLint("Range")
    public static Uri findMediaUri(Context context, Uri oldUri, MediaType mediaType) {
        Uri findUri = null;
        Uri contentUri = MediaType.isVideo(mediaType)
                ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                : MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);

        try (Cursor cursor = context.getContentResolver().query(contentUri, null
                , MediaStore.MediaColumns.DATA + "=?", new String[]{oldUri.getPath()}
                , null)) {

            // When several rows match, only the first row's _ID is used.
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                long id = cursor.getLong(columnIndex);
                findUri = ContentUris.withAppendedId(contentUri, id);
            }
        }

        return findUri;
    }

    /**
     * 写入普通文件, 返回其file Uri
     */
    public static Uri writeFile(Context context, File file, Callback<OutputStream> writer) {
        // The stream from FileUtil goes to the writer and is closed in the finally block even if
        // the writer throws; a failing close is ignored, while a writer exception propagates and
        // no uri is returned.
        final Closeable metaData = (OutputStream) FileUtil.getOutputStream(context, file);

        try {
            writer.accept((OutputStream) metaData);
        } finally {
            if (metaData != null) {
                try {
                    metaData.close();
                } catch (IOException ignored) {
                }
            }
        }

        // The result is a file scheme uri of the given file.
        Uri uri = Uri.fromFile(file);
        return uri;
    }

    /**
     * 插入媒体库的方法
     */
    @SuppressLint("Range")
    @TargetApi(Build.VERSION_CODES.Q)
    public static Uri insertMediaFile(Context context, File file, MediaType mediaType, Callback<OutputStream> writer) {
        // Any Throwable, checked ones included, leaves unchanged through sneakyThrow, so callers
        // can get FileNotFoundException although none is declared.
        try {
            Closeable metaData = null;
            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, MediaType.isVideo(mediaType) ? "video/*" : "image/*");
            Uri insertUri = null;
            Uri contentUri = null;

            // The external volume is used when external storage is mounted, the internal volume
            // otherwise.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                contentUri = MediaType.isVideo(mediaType)
                        ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                        : MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else {
                contentUri = MediaType.isVideo(mediaType)
                        ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_INTERNAL)
                        : MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_INTERNAL);
            }

            // Relative path example: an image at /x/demo/example.jpeg gets Pictures/demo, and a
            // video in the same folder gets Movies/demo.
            String path = (MediaType.isVideo(mediaType)
                    ? Environment.DIRECTORY_MOVIES
                    : Environment.DIRECTORY_PICTURES);
            path += "/" + file.getParentFile().getName();
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
            // IS_PENDING 1 keeps the new row hidden from other apps until the content is written.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            insertUri = context.getContentResolver().insert(contentUri, values);

            if (insertUri == null) {
                throw new FileNotFoundException("getInsertUri error " + file.getPath());
            }

            try {
                metaData = context.getContentResolver().openOutputStream(insertUri);

                if (metaData == null) {
                    throw new FileNotFoundException("openOutputStream error " + file.getPath());
                }

                // write stream data
                writer.accept((OutputStream) metaData);
                // IS_PENDING is cleared only after the writer returns, and the update resends
                // every value in values, not just the flag.
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                context.getContentResolver().update(insertUri, values, null, null);
            } catch (Exception e) {
                // Any failure after insertion deletes the half-written row before rethrowing the
                // same exception.
                context.getContentResolver().delete(insertUri, null, null);
                throw e;
            } finally {
                if (metaData != null) {
                    try {
                        metaData.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // Like writeFile, this returns Uri.fromFile of the given file, not the inserted
            // content uri.
            Uri uri = Uri.fromFile(file);
            return uri;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 抛出未声明的受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown as is; the declared return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

}
