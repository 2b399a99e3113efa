/*
 * Finds storage volume paths and relates files to them. getExternalStorageVolumes collects
 * candidate paths, first through StorageManager's getVolumePaths by reflection, otherwise from
 * environment variables plus the roots of the app's external cache directories. getStorageRoots
 * removes the primary external storage path from that list, and the file checks compare a
 * canonical path with the roots that remain. Nothing is cached, so every call repeats the lookup.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;
import kotlin.Lazy;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class StorageUtils {

    /**
     * Splits a path at each slash; a leading slash produces an empty first element.
     */
    public static final Pattern slashPattern = Pattern.compile("/");

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String findStorageRoot(final Context context, final File file) {
        if (file == null) {
            return null;
        }

        List<String> storageRoots = getStorageRoots(context);
        try {
            for (String storage : storageRoots) {
                if (file.getCanonicalPath().startsWith(storage)) {
                    return storage;
                }
            }
        } catch (IOException e) {
            return null;
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static List<String> getStorageRoots(final Context context) {
        List<String> storageRoots = new ArrayList<>();
        List<String> volumePaths = getExternalStorageVolumes(context);

        for (String path : volumePaths) {
            // Null entries and the primary external storage path are dropped, leaving only
            // secondary volumes.
            if (path != null && !path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                storageRoots.add(path);
            }
        }

        // When no secondary volume remains, a fixed default path is used, so the list is never
        // empty.
        if (storageRoots.isEmpty()) {
            storageRoots.add("/storage/sdcard1");
        }
        return storageRoots;
    }

    public static ArrayList<String> getExternalStorageVolumes(Context context) {
        ArrayList<String> volumes = new ArrayList<>();

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is looked up by name at run time; if it is missing or fails, the
            // exception is swallowed and the fallback below runs.
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            Object result = getVolumePaths.invoke(storageManager);
            Collections.addAll(volumes, (String[]) result);
        } catch (Exception ignored) {
        }

        // A non-empty reflective result is returned as it is, without the cache-directory scan
        // below.
        if (!volumes.isEmpty()) {
            return volumes;
        }

        String rawEmulated = System.getenv("EXTERNAL_STORAGE");
        String rawSecondaryStorage = System.getenv("SECONDARY_STORAGE");
        String rawEmulatedTarget = System.getenv("EMULATED_STORAGE_TARGET");
        // Without EMULATED_STORAGE_TARGET, the EXTERNAL_STORAGE value, or else a fixed default
        // path, becomes the primary entry.
        if (TextUtils.isEmpty(rawEmulatedTarget)) {
            if (!TextUtils.isEmpty(rawEmulated)) {
                volumes.add(rawEmulated);
            } else {
                volumes.add("/storage/sdcard0");
            }
        } else {
            // With an emulated target, a numeric last folder of the external storage path is
            // appended to it, e.g. /storage/emulated/0 with target /storage/emulated gives
            // /storage/emulated/0; a non-numeric last folder leaves the target unchanged.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            String[] folders = slashPattern.split(path);
            String lastFolder = folders[folders.length - 1];
            boolean isDigit = false;
            try {
                Integer.valueOf(lastFolder);
                isDigit = true;
            } catch (NumberFormatException ignored) {
            }

            String concatenatedPath = (isDigit) ? lastFolder : "";
            if (TextUtils.isEmpty(concatenatedPath)) {
                volumes.add(rawEmulatedTarget);
            } else {
                String result = AppUtils.newBuilderWith(rawEmulatedTarget).append(File.separator).append(concatenatedPath).toString();
                volumes.add(result);
            }
        }

        if (!TextUtils.isEmpty(rawSecondaryStorage)) {
            // SECONDARY_STORAGE may hold several paths joined by the path separator, and each one
            // is added.
            String[] rawSecondaryStorageArray = rawSecondaryStorage.split(File.pathSeparator);
            Collections.addAll(volumes, rawSecondaryStorageArray);
        }

        // From API 23 the environment-derived entries are discarded, and only the cache-directory
        // roots below can be added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            volumes.clear();
        }
        ArrayList<String> results = new ArrayList<>();
        // Entries can be null for a volume that is not available, and those are skipped.
        File[] externalCacheDirs = context.getExternalCacheDirs();
        for (File file : externalCacheDirs) {
            if (file == null) {
                continue;
            }
            // Cuts the path at /Android/data to get the volume root, e.g.
            // /storage/card/Android/data/pkg/cache gives /storage/card; a path without that
            // segment is logged and skipped.
            int index = file.getAbsolutePath().lastIndexOf("/Android/data");
            if (index < 0) {
                Log.w("AmazeFileUtils", AppUtils.newBuilderWith("Unexpected external file dir: ").append(file.getAbsolutePath()).toString());
            } else {
                String path = file.getAbsolutePath().substring(0, index);
                try {
                    // If canonicalization fails, the path is kept as it was.
                    path = new File(path).getCanonicalPath();
                } catch (IOException ignored) {
                }
                results.add(path);
            }
        }
        if (results.isEmpty()) {
            results.add("/storage/sdcard1");
        }

        for (String s : results) {
            File f = new File(s);
            // Paths already listed are skipped, so a root found both ways appears once; any other
            // path is added only if it is a readable directory, and a check that throws counts as
            // not readable.
            if (volumes.contains(s)) {
                continue;
            }
            Lazy<File> fileHolder = FileUtil.cacheDirLazy;
            boolean canReadAndIsDirectory;
            try {
                canReadAndIsDirectory = f.canRead() && f.isDirectory();
            } catch (Exception e) {
                canReadAndIsDirectory = false;
            }
            if (canReadAndIsDirectory) {
                volumes.add(s);
            }
        }

        return volumes;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isStorageRoot(final Context context, final File file) {
        List<String> storageRoots = getStorageRoots(context);
        try {
            for (String storage : storageRoots) {
                if (file.getCanonicalPath().equals(storage)) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }

        return false;
    }

    public static boolean isNoSpaceError(Throwable throwable) {
        // Compares the whole exception message with the fixed ENOSPC text, ignoring case; extra
        // text or different wording gives false.
        return throwable != null && "write failed: ENOSPC (No space left on device)".equalsIgnoreCase(throwable.getMessage());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOnExternalStorage(final Context context, final File file) {
        return findStorageRoot(context, file) != null;
    }
}
