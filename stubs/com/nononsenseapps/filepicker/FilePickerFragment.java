package com.nononsenseapps.filepicker;

import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for NoNonsense-FilePicker's FilePickerFragment (see AbstractFilePickerActivity): the
 * picker over java.io.File. Picked entries come back in the library's content uri form.
 */
public class FilePickerFragment extends AbstractFilePickerFragment<File> {
    @Override
    public File getPath(@NonNull String path) {
        return new File(path);
    }

    @NonNull
    @Override
    public String getFullPath(@NonNull File path) {
        return path.getPath();
    }

    @NonNull
    @Override
    public String getName(@NonNull File path) {
        return path.getName();
    }

    @Nullable
    @Override
    public File getParent(@NonNull File from) {
        return from.getParentFile();
    }

    @Override
    public boolean isDir(@NonNull File path) {
        return path.isDirectory();
    }

    @NonNull
    @Override
    public Uri toUri(@NonNull File path) {
        // The library's FileProvider (authority <package>.provider, one root-path named "root")
        // hands back content://<package>.provider/root/<absolute path>; the same form is built here.
        return new Uri.Builder().scheme("content")
                .authority(requireContext().getPackageName() + ".provider")
                .encodedPath("/root/" + Uri.encode(path.getAbsolutePath().substring(1), "/"))
                .build();
    }

    @NonNull
    @Override
    public List<File> listEntries(@NonNull File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list);
        return list;
    }

    @NonNull
    @Override
    public File getRoot() {
        return Environment.getExternalStorageDirectory();
    }
}
