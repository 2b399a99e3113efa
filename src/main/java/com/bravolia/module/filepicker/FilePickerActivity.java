/*
 * Supplies the fragment for the file picker screen. getFragment checks the flag combinations,
 * fills in a start folder, and writes every option into the fragment's argument Bundle under
 * string keys before returning it.
 */
package com.bravolia.module.filepicker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;

import com.nononsenseapps.filepicker.AbstractFilePickerActivity;
import com.nononsenseapps.filepicker.AbstractFilePickerFragment;
import com.nononsenseapps.filepicker.FilePickerFragment;

import java.io.File;

@SuppressLint("Registered")
public class FilePickerActivity extends AbstractFilePickerActivity<File> {

    @Override
    public AbstractFilePickerFragment<File> getFragment(
            String startPath, int mode,
            boolean allowMultiple, boolean allowCreateDir,
            boolean allowExistingFile,
            boolean singleClick) {

        FilePickerFragment pickerFragment = new FilePickerFragment();

        // With no start path, the picker opens at the external storage root path.
        if (startPath == null) {
            startPath = Environment.getExternalStorageDirectory().getPath();
        }

        // mode 3 creates a new file
        if (mode == 3 && allowMultiple) {
            throw new IllegalArgumentException("MODE_NEW_FILE does not support 'allowMultiple'");
        }

        // Example: singleClick true with allowMultiple true throws before any argument is written.
        if (singleClick && allowMultiple)
            throw new IllegalArgumentException("'singleClick' can not be used with 'allowMultiple'");

        // Existing arguments are reused, so keys already set on the fragment survive; a fragment
        // with none gets a new Bundle.
        Bundle args = pickerFragment.getArguments();
        if (args == null) args = new Bundle();

        if (startPath != null) {
            args.putString("KEY_START_PATH", startPath);
        }

        args.putBoolean("KEY_ALLOW_DIR_CREATE", allowCreateDir);
        args.putBoolean("KEY_ALLOW_MULTIPLE", allowMultiple);
        args.putBoolean("KEY_ALLOW_EXISTING_FILE", allowExistingFile);
        args.putBoolean("KEY_SINGLE_CLICK", singleClick);
        // mode is passed through as given, apart from the mode 3 test above.
        args.putInt("KEY_MODE", mode);
        pickerFragment.setArguments(args);
        return pickerFragment;
    }
}
