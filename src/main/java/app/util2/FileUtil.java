/*
 * Deletes, locates, opens and names files, falling back to the Storage Access Framework when
 * direct file access fails on external storage. getDocumentFile maps a File onto a DocumentFile by
 * walking its path relative to the storage root, starting from a granted tree URI taken from the
 * argument or from the saved config. deleteFileOrDocument and getOutputStream call it only after
 * plain File or content-resolver operations fail. createSaveFile and createTempFile build
 * timestamped names in the configured save directory or the lazily resolved cache directory, and
 * readBytes buffers a whole stream in memory.
 */
package app.util2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.service.AppConfigService;
import androidx.documentfile.provider.DocumentFile;
import kotlin.Lazy;
import kotlin.LazyKt;
import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import static app.service.ServiceLocator.get;

@SuppressWarnings({"WeakerAccess"})
public class FileUtil {
    // CacheDirProvider resolves this once, on first access, and the value is then reused by
    // getCacheDir and createTempFile.
    public final static Lazy<File> cacheDirLazy = LazyKt.lazy(CacheDirProvider.INSTANCE);

    public static File getCacheDir() {
        return cacheDirLazy.getValue();
    }

    // A null or removed file counts as success. It tries a plain delete, then a recursive delete,
    // and only for files on external storage falls back to the document tree. In that branch, a
    // DocumentFile that is found gives its delete result directly.
    public static boolean deleteFileOrDocument(Context context, File file, Uri rootUri) {
        if (file == null) {
            return true;
        }

        if (!file.delete() && !deleteRecursively(file)) {
            if (StorageUtils.isOnExternalStorage(context, file)) {
                DocumentFile document = getDocumentFile(context, file, rootUri, false);
                if (document != null) {
                    return document.delete();
                }
            }

            // Reached when no delete path succeeded; a file that is already missing still counts
            // as success.
            return !file.exists();
        } else {
            return true;
        }
    }

    // Deletes depth-first, because a non-empty directory can't be deleted. Failures on children
    // are ignored, so the result only says whether file itself was removed; a null file gives
    // false.
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }

        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, and then only the directory itself is
            // attempted.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
            if (!file.delete()) {
                return false;
            }
        } else {
            if (!file.delete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param file
     *         :为空时，返回user授权的根目录
     */
    @SuppressWarnings("LocalCanBeFinal")
    public static DocumentFile getDocumentFile(Context context, File file, Uri treeUri, boolean create) {
        // With no storage root found for file, there is nothing to map and the lookup ends with
        // null.
        String storageRoot = StorageUtils.findStorageRoot(context, file);
        if (storageRoot == null) {
            return null;
        }

        String relativePath = null;
        boolean beRoot = false;
        try {
            // Example: root /storage/emulated/0 and path /storage/emulated/0/Movies/a.mp4 give
            // relativePath Movies/a.mp4, where the +1 skips the separator. If file is null, the
            // NullPointerException lands in the second catch and selects the root, as the doc
            // describes.
            String pathFull = file.getCanonicalPath();
            if (!storageRoot.equals(pathFull)) {
                relativePath = pathFull.substring(storageRoot.length() + 1);
            } else {
                beRoot = true;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
            beRoot = true;
        }

        // A tree URI passed in takes precedence; otherwise the one saved in AppConfigService is
        // used, and with neither the lookup fails.
        if (treeUri == null) {
            AppConfigService cs = get(AppConfigService.class);
            String treeUriStr = cs.getSafUri();
            if (treeUriStr != null) {
                treeUri = Uri.parse(treeUriStr);
            }
        }
        if (treeUri == null) {
            Logger2.infoAndReport("FileUtil", "no valid treeUri");
            return null;
        }

        DocumentFile result = null;
        // A failure here is logged and treated like a null result.
        try {
            result = DocumentFile.fromTreeUri(context, treeUri);
        } catch (Exception e) {
            Logger2.reportError2("FileUtil", e, "fromTreeUri failed: %s", treeUri);
        }
        if (result == null) {
            return null;
        }

        // user选择的目录与file相同
        if (beRoot) {
            return result;
        }

        // Each segment is found or created in turn. Missing middle segments become directories. A
        // missing last segment becomes a directory when create is true, and otherwise a file with
        // mime type image. Example: Movies/a.mp4 with create false makes Movies if absent, then
        // creates a.mp4.
        String[] parentName = relativePath.split("\\/");
        for (int i = 0; i < parentName.length; i++) {
            DocumentFile nextDocument = result.findFile(parentName[i]);

            if (nextDocument != null) {
                result = nextDocument;
            } else {
                DocumentFile document;
                if (i < parentName.length - 1 || create) {
                    document = result.createDirectory(parentName[i]);
                } else {
                    String mimeType = "image";
                    document = result.createFile(mimeType, parentName[i]);
                }
                result = document;
            }

            // A failed create stops the walk with null instead of continuing from a missing
            // parent.
            if (result == null) {
                return null;
            }
        }
        return result;
    }

    @SneakyThrows
    public static FileOutputStream getOutputStream(Context context, File file) {
        FileOutputStream result = null;
        Exception e = null;
        try {
            Uri fileUri = Uri.fromFile(file);
            result = (FileOutputStream) context.getContentResolver().openOutputStream(fileUri);
        } catch (Exception e1) {
            e = e1;
            Logger2.infoAndReport("FileUtil", "getOutputStream: direct open failed, %s", file);
        }

        if (result == null) {
            if (StorageUtils.isOnExternalStorage(context, file)) {
                // create is true, so every missing segment of the parent path is made as a
                // directory, never as a file.
                DocumentFile parentDoc = getDocumentFile(context, file.getParentFile(), null, true);
                if (parentDoc != null) {
                    final String fileMimeType = MimeTypes.getMimeType(file);
                    DocumentFile document = parentDoc.createFile(fileMimeType, file.getName());
                    if (document != null) {
                        result = (FileOutputStream) context.getContentResolver().openOutputStream(document.getUri());
                    } else {
                        Logger2.infoAndReport("FileUtil", "no valid documentFile: %s", file);
                    }
                } else {
                    Logger2.infoAndReport("FileUtil", "no valid parentDocument: %s", file.getParentFile());
                }
            }
        }
        if (result != null) {
            return result;
        } else {
            throw e;
        }
    }

    // Returns a not-yet-created File named prefix_time.ext inside the configured save directory
    // for the extension, plus an optional sub-directory prefix. A plain file sitting at the
    // directory path is deleted first, so mkdirs can create the directory. Example: prefix Rec
    // with extension MP4 gives Rec_, then the formatted time, then .mp4.
    public static File createSaveFile(String extension) {
        AppConfigService cs = get(AppConfigService.class);
        String saveDir = cs.getSavePath(extension);
        final String saveDirPrefix = cs.getSaveDirPrefix(extension);
        if (!TextUtils.isEmpty(saveDirPrefix)) {
            saveDir = saveDir + File.separator + saveDirPrefix;
        }
        File saveDirFile = new File(saveDir);
        if (!saveDirFile.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            saveDirFile.delete();
        }
        if (!saveDirFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            saveDirFile.mkdirs();
        }
        final String savePrefix = cs.getSavePrefix(extension);
        final String fileName =
                savePrefix + "_" + TimeFormatter.fileNameFormat.format(new Date(System.currentTimeMillis())) + "."
                        + extension.toLowerCase();
        return new File(saveDirFile, fileName);
    }

    // Works like createSaveFile but uses the cache directory, with the name time_temp.ext and no
    // prefix.
    public static File createTempFile(String extension) {
        File cacheDir = getCacheDir();
        if (!cacheDir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        final String fileName =
                TimeFormatter.fileNameFormat.format(new Date(System.currentTimeMillis())) + "_temp."
                        + extension.toLowerCase();
        return new File(cacheDir, fileName);
    }

    /**
     * 警告：可能OOM
     *
     * @see InputStream#readAllBytes()
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        // Reads in 4096-byte chunks until read returns -1, holding the whole content in memory.
        // The inner try-with-resources closes is whether reading ends or fails, so callers can't
        // reuse the stream afterwards.
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int readLen;

            try (InputStream ignored = is) {
                while ((readLen = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, readLen);
                }
            }
            return baos.toByteArray();
        }
    }
}
