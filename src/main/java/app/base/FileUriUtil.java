package app.base;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Maps a folder uri to its file: a file uri by its path, and a picker uri of the form
 * content://authority/root/path by the path after "root".
 */
public final class FileUriUtil {
    private FileUriUtil() {
    }

    public static File getFileForUri(Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = uri.getEncodedPath();
        int splitIndex = path.indexOf('/', 1);
        String tag = Uri.decode(path.substring(1, splitIndex));
        path = Uri.decode(path.substring(splitIndex + 1));
        if (!"root".equalsIgnoreCase(tag)) {
            throw new IllegalArgumentException("Not a picker uri: " + uri);
        }
        File file = new File("/", path);
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical file for " + file);
        }
    }
}
