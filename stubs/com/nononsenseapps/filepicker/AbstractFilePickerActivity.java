/*
 * The result carries at most one uri, since the fragment offers no multiple selection, and
 * RESULT_CANCELED is preset in onCreate so that leaving by Back returns it.
 */
package com.nononsenseapps.filepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * STAND-IN for NoNonsense-FilePicker's AbstractFilePickerActivity (the served 4.x artifact is
 * built on the old support library and cannot be used here). Same extras and the same abstract
 * getFragment; it shows the fragment full screen and returns the picked uri as the result data.
 * START_PATH may also be a string list, of which the first entry is used.
 */
public abstract class AbstractFilePickerActivity<T> extends AppCompatActivity
        implements AbstractFilePickerFragment.OnFilePickedListener {
    public static final String EXTRA_START_PATH = "nononsense.intent.START_PATH";
    public static final String EXTRA_MODE = "nononsense.intent.MODE";
    public static final String EXTRA_ALLOW_CREATE_DIR = "nononsense.intent.ALLOW_CREATE_DIR";
    public static final String EXTRA_SINGLE_CLICK = "nononsense.intent.SINGLE_CLICK";
    public static final String EXTRA_ALLOW_MULTIPLE = "android.intent.extra.ALLOW_MULTIPLE";
    public static final String EXTRA_ALLOW_EXISTING_FILE = "android.intent.extra.ALLOW_EXISTING_FILE";
    public static final String EXTRA_PATHS = "nononsense.intent.PATHS";
    public static final String TAG = "filepicker_fragment";

    protected abstract AbstractFilePickerFragment<T> getFragment(@Nullable String startPath, int mode,
            boolean allowMultiple, boolean allowCreateDir, boolean allowExistingFile, boolean singleClick);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        Intent intent = getIntent();
        String startPath = intent.getStringExtra(EXTRA_START_PATH);
        if (startPath == null) {
            ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_START_PATH);
            if (paths != null && !paths.isEmpty()) {
                startPath = paths.get(0);
            }
        }
        AbstractFilePickerFragment<T> fragment = (AbstractFilePickerFragment<T>) getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = getFragment(startPath,
                    intent.getIntExtra(EXTRA_MODE, AbstractFilePickerFragment.MODE_FILE),
                    intent.getBooleanExtra(EXTRA_ALLOW_MULTIPLE, false),
                    intent.getBooleanExtra(EXTRA_ALLOW_CREATE_DIR, false),
                    intent.getBooleanExtra(EXTRA_ALLOW_EXISTING_FILE, true),
                    intent.getBooleanExtra(EXTRA_SINGLE_CLICK, false));
            getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment, TAG).commit();
        }
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onFilePicked(Uri file) {
        setResult(RESULT_OK, new Intent().setData(file));
        finish();
    }

    @Override
    public void onCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
