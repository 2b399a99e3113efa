package app.util2;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File name filter that accepts only files whose name is not empty.
 */
public final class NonEmptyNameFilter implements FilenameFilter {
    public static final NonEmptyNameFilter INSTANCE = new NonEmptyNameFilter();

    @Override
    public final boolean accept(File file, String name) {
        // Rejects both null and zero-length names. The directory argument is never used.
        boolean nameIsNotEmpty = !TextUtils.isEmpty(name);

        return nameIsNotEmpty;
    }
}
